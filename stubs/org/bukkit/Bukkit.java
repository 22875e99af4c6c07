// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit
{
  static StandInServer server;

  public static int broadcast(String message, String permission)
  {
    int count = 0;
    for (Player player : server.players)
    {
      if (player.hasPermission(permission))
      {
        player.sendMessage(message);
        count++;
      }
    }
    return count;
  }
}
