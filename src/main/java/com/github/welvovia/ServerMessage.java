/*
 * Broadcasts up to fifteen messages from the config on repeating timers, each only to senders
 * holding that message's permission node. The command handler answers with a fixed notice. On
 * enable, the class stores itself in a static field, looks up a Vault permission provider, and
 * schedules all fifteen tasks. It then copies config defaults and saves the file. Each task reads
 * its prefix and text from the config on every run, but its interval is read only once, when the
 * task is scheduled.
 */
package com.github.welvovia;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerMessage
			  extends JavaPlugin {
  /**
   * Set in onEnable so static code can reach the running plugin instance.
   */
  public static ServerMessage plugin;
  /**
   * Vault permission provider, left null until setupPermissions finds a registered service with a
   * non-null provider.
   */
  public static Permission perms = null;
  
  /**
   * Asks the server's services manager for a Permission registration and keeps its provider in
   * perms. Returns true only when both the registration and the provider exist.
   */
  private boolean setupPermissions()
  {
    RegisteredServiceProvider<Permission> rsp = getServer()
      .getServicesManager().getRegistration(Permission.class);
    if (rsp == null)
    {
      return false;
    }
    perms = rsp.getProvider();
    if (perms != null)
    {
      return true;
    }
    return false;
  }
  
  public void onEnable()
  {
    plugin = this;
    pluginStatus("Enabled!");
    // The boolean result is ignored, so enabling continues even when no Vault provider is
    // registered.
    setupPermissions();
    
    runMessages();
    // With copyDefaults set, saveConfig writes any keys missing from config.yml using the plugin's
    // bundled defaults.
    getConfig().options().copyDefaults(true);
    saveConfig();
  }
  
  /**
   * Schedules fifteen async repeating tasks, numbered 1 to 15. Each waits 60 ticks (3 seconds at
   * 20 ticks per second) before its first run, then repeats every LapseN ticks. For example, a
   * Lapse1 of 1200 repeats every 60 seconds.
   */
  private void runMessages()
  {
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, 
      new Runnable()
      {
        public void run()
        {
          // Sends "Prefix1 MSG1", joined by one space, only to senders with the ServerMessage.msg1
          // permission. Because the config is read on each run, edits to the loaded config show on
          // the next broadcast.
          Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix1") + " " + ServerMessage.this.getConfig().getString("MSG1"), "ServerMessage.msg1");
        }
      }, 60L, getConfig().getInt("Lapse1"));
    
    // Same pattern as slot 1, using Prefix2, MSG2, Lapse2 and the ServerMessage.msg2 node.
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix2") + " " + ServerMessage.this.getConfig().getString("MSG2"), "ServerMessage.msg2");
      }
    }, 60L, getConfig().getInt("Lapse2"));
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix3") + " " + ServerMessage.this.getConfig().getString("MSG3"), "ServerMessage.msg3");
      }
    }, 60L, getConfig().getInt("Lapse3"));
    
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix4") + " " + ServerMessage.this.getConfig().getString("MSG4"), "ServerMessage.msg4");
      }
    }, 60L, getConfig().getInt("Lapse4"));
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix5") + " " + ServerMessage.this.getConfig().getString("MSG5"), "ServerMessage.msg5");
      }
    }, 60L, getConfig().getInt("Lapse5"));
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix6") + " " + ServerMessage.this.getConfig().getString("MSG6"), "ServerMessage.msg6");
      }
    }, 60L, getConfig().getInt("Lapse6"));
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix7") + " " + ServerMessage.this.getConfig().getString("MSG7"), "ServerMessage.msg7");
      }
    }, 60L, getConfig().getInt("Lapse7"));
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix8") + " " + ServerMessage.this.getConfig().getString("MSG8"), "ServerMessage.msg8");
      }
    }, 60L, getConfig().getInt("Lapse8"));
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix9") + " " + ServerMessage.this.getConfig().getString("MSG9"), "ServerMessage.msg9");
      }
    }, 60L, getConfig().getInt("Lapse9"));
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix10") + " " + ServerMessage.this.getConfig().getString("MSG10"), "ServerMessage.msg10");
      }
    }, 60L, getConfig().getInt("Lapse10"));
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix11") + " " + ServerMessage.this.getConfig().getString("MSG11"), "ServerMessage.msg11");
      }
    }, 60L, getConfig().getInt("Lapse11"));
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix12") + " " + ServerMessage.this.getConfig().getString("MSG12"), "ServerMessage.msg12");
      }
    }, 60L, getConfig().getInt("Lapse12"));
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix13") + " " + ServerMessage.this.getConfig().getString("MSG13"), "ServerMessage.msg13");
      }
    }, 60L, getConfig().getInt("Lapse13"));
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix14") + " " + ServerMessage.this.getConfig().getString("MSG14"), "ServerMessage.msg14");
      }
    }, 60L, getConfig().getInt("Lapse14"));
    getServer().getScheduler().scheduleAsyncRepeatingTask(this, new Runnable()
    {
      public void run()
      {
        // Last slot: Prefix15, MSG15, Lapse15 and ServerMessage.msg15. A sixteenth message would
        // need another task added here.
        Bukkit.broadcast(ServerMessage.this.getConfig().getString("Prefix15") + " " + ServerMessage.this.getConfig().getString("MSG15"), "ServerMessage.msg15");
      }
    }, 60L, getConfig().getInt("Lapse15"));
  }
  
  /**
   * Only logs the status line.
   */
  public void onDisable()
  {
    pluginStatus("Disabled!");
  }
  
  public static void pluginStatus(String status)
  {
    // Writes to standard output with a fixed version string, not through the plugin's logger.
    System.out.println("ServerMessage V 2.0 Plugin " + status);
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args)
  {
    // Matches the typed label case-insensitively. Any other label sends nothing.
    if (CommandLabel.equalsIgnoreCase("servermessage"))
    {
      Player player = (Player)sender;
      player.sendMessage(ChatColor.GOLD + "< Server Message >" + ChatColor.RED + "Your build does not support commad usage!");
    }
    // Returning true for every label tells Bukkit the command was handled, so no usage text is
    // shown.
    return true;
  }
}
