// Stand-in for Bukkit and a Minecraft server: loads the plugin that plugin.yml names and runs a console on standard input.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
  public static Map<String, Object> description;
  private static JavaPlugin plugin;
  private static final List<Listener> listeners = new ArrayList<>();
  private static final Map<String, Player> players = new HashMap<>();
  private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

  public static void main(String[] args) throws Exception {
    load();
    BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = console.readLine()) != null; )
      try {
        runConsoleLine(line);
      } catch (Exception e) {
        e.printStackTrace();
      }
    scheduler.shutdown();
    scheduler.awaitTermination(1, TimeUnit.MINUTES);
  }

  public static void load() throws Exception {
    description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
    listeners.clear();
    plugin = (JavaPlugin)Class.forName((String)description.get("main")).getDeclaredConstructor().newInstance();
    plugin.onEnable();
  }

  public static void runConsoleLine(String line) throws Exception {
    String command = line.split(" ")[0], rest = line.substring(line.indexOf(' ') + 1);
    if (command.equals("join")) {
      players.put(rest, new Player(rest));
      broadcastMessage(callEvent(new PlayerJoinEvent(players.get(rest))).getJoinMessage());
    } else if (command.equals("quit"))
      broadcastMessage(callEvent(new PlayerQuitEvent(players.remove(rest))).getQuitMessage());
    else if (command.equals("tab"))
      System.out.println(callEvent(new TabCompleteEvent(rest)).getCompletions());
    else if (command.equals("reload")) {
      plugin.onDisable();
      load();
    } else
      dispatchCommand(players.get(command), rest.substring(1));
  }

  /**
   * Handlers run in listener and method order, with priority ignored; Bukkit orders them by
   * priority.
   */
  private static <T> T callEvent(T event) throws Exception {
    for (Listener listener : listeners)
      for (Method method : listener.getClass().getMethods())
        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
          method.invoke(listener, event);
    return event;
  }

  public static CommandSender getConsoleSender() { return () -> "CONSOLE"; }

  public static void dispatchCommand(CommandSender sender, String commandLine) {
    System.out.println(sender.getName() + " issued server command: /" + commandLine);
    String[] words = commandLine.split(" ");
    if (((Map)description.get("commands")).containsKey(words[0]))
      plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
    else
      System.out.println("Unknown command. Type \"/help\" for help.");
  }

  /**
   * Prints straight to standard output and returns nothing; Bukkit's returns the number of
   * recipients.
   */
  public static void broadcastMessage(String message) { System.out.println(message); }

  public static ScheduledExecutorService getScheduler() { return scheduler; }

  /**
   * Returns this stub itself rather than a PluginManager, and is an instance method where Bukkit's
   * is static.
   */
  public Bukkit getPluginManager() { return this; }

  public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
}
