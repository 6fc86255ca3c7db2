// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import java.util.concurrent.TimeUnit;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
  /**
   * Runs off Bukkit's main thread.
   */
  public void runTaskLater(JavaPlugin plugin, long ticks) {
    Bukkit.getScheduler().schedule(this, ticks * 50, TimeUnit.MILLISECONDS);
  }
}
