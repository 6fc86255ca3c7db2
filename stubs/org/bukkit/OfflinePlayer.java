// Stand-in for Bukkit's OfflinePlayer.
package org.bukkit;

/**
 * Interface in Bukkit.
 */
public class OfflinePlayer {
  private final String name;

  public OfflinePlayer(String name) { this.name = name; }

  public String getName() { return name; }
}
