// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/**
 * An interface in Bukkit.
 */
public class Player extends OfflinePlayer implements CommandSender {
  public Player(String name) {
    super(name);
  }
}
