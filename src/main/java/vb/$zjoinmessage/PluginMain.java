/*
 * Bukkit plugin that replaces player join and quit messages with a configured prefix followed by a
 * configured message, and offers a reload command under two names with tab completion for it.
 * onEnable must run first: it stores the static instance that getInstance returns, and the event
 * handlers and the delayed reload task read the config through that instance. It also registers
 * this class as its own listener and saves the default config. It then asks PlaceholderAPI through
 * console commands to download the Player expansion and reload, so that player placeholders in the
 * messages can be expanded.
 */
package vb.$zjoinmessage;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PluginMain extends JavaPlugin implements Listener {
  /**
   * Stays null until onEnable runs, so getInstance and createResourceFile cannot be used before
   * the plugin is enabled.
   */
  private static PluginMain instance;
  
  public void onEnable() {
    instance = this;
    getServer().getPluginManager().registerEvents(this, this);
    saveDefaultConfig();
    try {
      // Each command runs through the console sender, and a thrown exception is only printed, so
      // enabling carries on.
      Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "papi ecloud download Player");
      Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "papi reload");
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  public void onDisable() {}
  
  /**
   * Both command names run the same branch, and every path returns true. With no argument the
   * usage text is broadcast. With "reload" the config is reread and a confirmation follows later.
   */
  public boolean onCommand(CommandSender commandSender, Command command, String label, String[] commandArgs) {
    if (command.getName().equalsIgnoreCase("zjoinmessage")) {
      try {
        String commandArgs0 = (commandArgs.length > 0) ? commandArgs[0] : null;
        if (commandArgs0 == null)
          Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&9&l[&b&lZJoinMessage&9&l] &bTo reload the plugin use \"/zjm reload\" or use \"/zjoinmessage reload\""));
        // The match is case-sensitive through checkEquals, so "RELOAD" does nothing, and a missing
        // argument gives null, which never matches.
        if (checkEquals((commandArgs.length > 0) ? commandArgs[0] : null, "reload")) {
          Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&9&l[&b&lZJoinMessage&9&l] &bReloading plugin..."));
          reloadConfig();
          BukkitRunnable task = new BukkitRunnable() {
              public void run() {
                try {
                  Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&9&l[&b&lZJoinMessage&9&l] &bPlugin reloaded!"));
                } catch (Exception ex) {
                  ex.printStackTrace();
                } 
              }
            };
          // The confirmation is delayed by 20 server ticks, which is one second at the normal 20
          // ticks per second.
          task.runTaskLater(getInstance(), 20);
        } 
      } catch (Exception e) {
        e.printStackTrace();
      } 
      return true;
    } 
    if (command.getName().equalsIgnoreCase("zjm")) {
      try {
        String commandArgs0 = (commandArgs.length > 0) ? commandArgs[0] : null;
        if (commandArgs0 == null)
          Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&9&l[&b&lZJoinMessage&9&l] &bTo reload the plugin use \"/zjm reload\" or use \"/zjoinmessage reload\""));
        // This repeats the zjoinmessage branch, so a change to one branch should also be made in
        // the other.
        if (checkEquals((commandArgs.length > 0) ? commandArgs[0] : null, "reload")) {
          Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&9&l[&b&lZJoinMessage&9&l] &bReloading plugin..."));
          reloadConfig();
          BukkitRunnable task = new BukkitRunnable() {
              public void run() {
                try {
                  Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&9&l[&b&lZJoinMessage&9&l] &bPlugin reloaded!"));
                } catch (Exception ex) {
                  ex.printStackTrace();
                } 
              }
            };
          task.runTaskLater(getInstance(), 20);
        } 
      } catch (Exception e) {
        e.printStackTrace();
      } 
      return true;
    } 
    return true;
  }
  
  public static void procedure(String procedure, List procedureArgs) throws Exception {}
  
  public static Object function(String function, List functionArgs) throws Exception {
    return null;
  }
  
  /**
   * A List is returned as the same instance, not a copy. An array is read by reflection, so
   * primitive arrays work too, for example int[]{1, 2} becomes [1, 2] with boxed values. An
   * Iterator is drained, and any other object becomes a one-element list. A null argument fails at
   * getClass.
   */
  public static List createList(Object obj) {
    if (obj instanceof List)
      return (List)obj; 
    List list = new ArrayList();
    if (obj.getClass().isArray()) {
      int length = Array.getLength(obj); //array length
      for (int i = 0; i < length; i++)
        list.add(Array.get(obj, i)); 
    } else if (obj instanceof Collection) {
      list.addAll((Collection)obj);
    } else if (obj instanceof Iterator) {
      ((Iterator)obj).forEachRemaining(e -> list.add(e));
    } else {
      list.add(obj);
    } 
    return list;
  }
  
  /**
   * The file path is resolved inside the plugin data folder. The classpath resource at "/" + path
   * is copied there only when the file does not exist yet, so edited files are never overwritten.
   * Missing parent folders are created first.
   */
  public static void createResourceFile(String path) {
    try {
      Path file = getInstance().getDataFolder().toPath().resolve(path);
      if (Files.notExists(file)) {
        try {
          try (InputStream inputStream = PluginMain.class.getResourceAsStream("/" + path)) {
            Files.createDirectories(file.getParent());
            Files.copy(inputStream, file);
          }
        } catch (IOException e) {
          e.printStackTrace();
        } 
      } 
    } catch (Throwable ex) {
      throw ex;
    } 
  }
  
  public static PluginMain getInstance() {
    return instance;
  }
  
  @EventHandler(priority = EventPriority.NORMAL)
  public void onPlayerJoin(PlayerJoinEvent event) throws Exception {
    // The prefix and the message are joined with nothing between them. Colour codes are translated
    // before placeholders are expanded. A missing config key becomes the text "null" through
    // String.valueOf.
    Object[] joinMessage = { ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("Prefix"))), PlaceholderAPI.setPlaceholders(event.getPlayer(), ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("JoinMessage")))) };
    StringBuilder sb = new StringBuilder();
    for (Object sbobj : joinMessage)
      sb.append(sbobj); 
    event.setJoinMessage(sb.toString());
  }
  
  @EventHandler(priority = EventPriority.NORMAL)
  public void onTabComplete(TabCompleteEvent event) throws Exception {
    // The buffer must equal "/zjm " exactly, trailing space included, so a partly typed argument
    // such as "/zjm r" leaves the default completions in place.
    if (checkEquals(event.getBuffer(), "/zjm "))
      event.setCompletions(new ArrayList<>(Arrays.asList(new String[] { "reload" })));
    if (checkEquals(event.getBuffer(), "/zjoinmessage "))
      event.setCompletions(new ArrayList<>(Arrays.asList(new String[] { "reload" })));
  }
  
  @EventHandler(priority = EventPriority.NORMAL)
  public void onPlayerQuit(PlayerQuitEvent event) throws Exception {
    // This builds the quit message like the join message, but reads the QuitMessage key.
    Object[] quitMessage = { ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("Prefix"))), PlaceholderAPI.setPlaceholders(event.getPlayer(), ChatColor.translateAlternateColorCodes('&', String.valueOf(getInstance().getConfig().get("QuitMessage")))) };
    StringBuilder sb = new StringBuilder();
    for (Object sbobj : quitMessage)
      sb.append(sbobj); 
    event.setQuitMessage(sb.toString());
  }
  
  /**
   * Returns false whenever either value is null, even when both are null. Two numbers of different
   * types are compared as doubles, so Integer 1 and Long 1L are equal. All other values use
   * equals.
   */
  public static boolean checkEquals(Object first, Object second) {
    if (first == null || second == null)
      return false; 
    // numbers of different types compare by value
    if (first instanceof Number && second instanceof Number)
      return (((Number)first).doubleValue() == ((Number)second).doubleValue());
    return first.equals(second);
  }
}
