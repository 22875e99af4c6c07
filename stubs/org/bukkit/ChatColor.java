// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor
{
  GOLD, RED;

  public String toString()
  {
    return "\u00A7" + "6c".charAt(ordinal());
  }
}
