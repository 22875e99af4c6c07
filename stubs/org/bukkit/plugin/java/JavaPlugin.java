// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin
  implements Plugin
{
  private Server server;
  private FileConfiguration config;

  public final void init(Server server, File dataFolder)
  {
    this.server = server;
    config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"), new File(dataFolder, "config.yml"));
  }

  public final Server getServer()
  {
    return server;
  }

  public FileConfiguration getConfig()
  {
    // Before init this gives null, whereas Bukkit's getConfig loads the file on first call.
    return config;
  }

  public void saveConfig()
  {
    config.save();
  }

  public void onEnable()
  {
  }

  public void onDisable()
  {
  }

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
  {
    return false;
  }
}
