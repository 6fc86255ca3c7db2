// Stand-in for Bukkit's PlayerJoinEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent {
  private final Player player;
  private String joinMessage;

  /**
   * Starts null; Bukkit's constructor takes a message.
   */
  public PlayerJoinEvent(Player player) { this.player = player; }

  public Player getPlayer() { return player; }

  public String getJoinMessage() { return joinMessage; }

  public void setJoinMessage(String joinMessage) { this.joinMessage = joinMessage; }
}
