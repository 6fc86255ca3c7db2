// Stand-in for PlaceholderAPI with its Player expansion: fills in %player_name%.
package me.clip.placeholderapi;

import org.bukkit.OfflinePlayer;

public class PlaceholderAPI {
  /**
   * Only %player_name% is filled here, unlike PlaceholderAPI, which fills the placeholders of
   * every installed expansion.
   */
  public static String setPlaceholders(OfflinePlayer player, String text) {
    return text.replace("%player_name%", player.getName());
  }
}
