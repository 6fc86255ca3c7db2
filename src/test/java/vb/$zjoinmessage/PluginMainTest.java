/*
 * Runs the plugin through the Bukkit console and checks what it prints. Each test starts with no
 * config file and a fresh load, then feeds console lines through run, which clears the shared
 * output buffer first so that assertions see only that batch.
 */
package vb.$zjoinmessage;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.*;

public class PluginMainTest {
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  Path config = Paths.get("plugins/ZJoinMessage/config.yml");

  @Before
  public void start() throws Exception {
    // All broadcasts and command echoes go to System.out, so capturing it here lets the tests read
    // them.
    System.setOut(new PrintStream(out, true, "UTF-8"));
    // With no config file, loading writes the default config again.
    Files.deleteIfExists(config);
    Bukkit.load();
  }

  String run(String... lines) throws Exception {
    out.reset();
    for (String line : lines)
      Bukkit.runConsoleLine(line);
    return out.toString("UTF-8");
  }

  void configure(String joinMessage) throws IOException {
    // With '%player_name% &bin', Alex's join prints '§aP Alex §bin': the prefix comes first, then
    // the message, with each & code turned into §.
    Files.writeString(config, "Prefix: '&aP '\nJoinMessage: '" + joinMessage + "'\nQuitMessage: '%player_name% &Rout'");
  }

  @Test
  public void enableWritesConfigAndConsoleRunsPapi() throws Exception {
    assertTrue(Files.exists(config));
    assertTrue(run("reload").matches("(?s).*CONSOLE issued server command: /papi ecloud download Player\n.*/papi reload\n.*"));
  }

  @Test
  public void joinAndQuitMessagesComeFromConfig() throws Exception {
    configure("%player_name% &bin");
    assertEquals("\u00a7aP Alex \u00a7bin\n\u00a7aP Alex \u00a7Rout\n", run("join Alex", "quit Alex"));
  }

  @Test
  public void commandsShowHelpAndReloadConfig() throws Exception {
    run("join Alex");
    assertTrue(run("Alex /zjm").contains("To reload the plugin use"));
    for (String command : new String[] {"zjm", "zjoinmessage"}) {
      configure(command);
      run("Alex /" + command + " reload", "join Bob");
      // Reload finishes on a delayed task, so this wait lets 'Plugin reloaded!' reach the buffer
      // before the match.
      Thread.sleep(1500);
      assertTrue(out.toString().matches("(?s).*Reloading plugin[^\n]*\n[^\n]*P " + command + "\n[^\n]*Plugin reloaded!\n"));
    }
  }

  @Test
  public void tabCompletesReload() throws Exception {
    assertEquals("[reload]\n[reload]\n[]\n", run("tab /zjm ", "tab /zjoinmessage ", "tab /zjm"));
  }

  @Test
  public void rules() throws Exception {
    assertTrue(PluginMain.checkEquals(1, 1.0));
    assertFalse(PluginMain.checkEquals(null, null));
    Files.delete(config);
    PluginMain.createResourceFile("config.yml");
    assertTrue(Files.readString(config).contains("%player_name% joined"));
  }
}
