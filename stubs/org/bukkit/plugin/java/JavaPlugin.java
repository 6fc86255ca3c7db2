// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
  private Map<String, Object> config;

  public void onEnable() {}

  public void onDisable() {}

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

  public Bukkit getServer() { return new Bukkit(); }

  public File getDataFolder() { return new File("plugins", (String)Bukkit.description.get("name")); }

  public void saveDefaultConfig() {
    File file = new File(getDataFolder(), "config.yml");
    if (!file.exists())
      try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
        file.getParentFile().mkdirs();
        Files.copy(defaults, file.toPath());
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
  }

  /**
   * Returns a plain Map, not Bukkit's FileConfiguration.
   */
  public Map<String, Object> getConfig() {
    if (config == null)
      reloadConfig();
    return config;
  }

  public void reloadConfig() {
    // A missing file throws here; Bukkit's reloadConfig does not throw.
    try (Reader reader = new FileReader(new File(getDataFolder(), "config.yml"))) {
      config = new Yaml().load(reader);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
