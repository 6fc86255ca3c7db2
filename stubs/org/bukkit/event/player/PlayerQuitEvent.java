// Stand-in for Bukkit's PlayerQuitEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent {
  private final Player player;
  private String quitMessage;

  /**
   * Starts null; Bukkit's constructor takes a message.
   */
  public PlayerQuitEvent(Player player) { this.player = player; }

  public Player getPlayer() { return player; }

  public String getQuitMessage() { return quitMessage; }

  public void setQuitMessage(String quitMessage) { this.quitMessage = quitMessage; }
}
