// Stand-in for Bukkit's TabCompleteEvent.
package org.bukkit.event.server;

import java.util.*;

public class TabCompleteEvent {
  private final String buffer;
  /**
   * Starts empty; Bukkit's constructor takes initial completions.
   */
  private List<String> completions = List.of();

  public TabCompleteEvent(String buffer) { this.buffer = buffer; }

  public String getBuffer() { return buffer; }

  public List<String> getCompletions() { return completions; }

  public void setCompletions(List<String> completions) { this.completions = completions; }
}
