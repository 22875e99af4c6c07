// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server
{
  BukkitScheduler getScheduler();

  ServicesManager getServicesManager();
}
