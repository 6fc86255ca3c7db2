// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
  public Player(String name) {
    super(name);
  }

  public void performCommand(String command) {
    Bukkit.dispatchCommand(this, command);
  }
}
