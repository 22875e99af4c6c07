// Stand-in for a Bukkit server, with one plug-in.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Vector;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer
  implements Server, BukkitScheduler, ServicesManager
{
  public final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
  final List<Player> players = new Vector<Player>();
  private final ScheduledThreadPoolExecutor tasks = new ScheduledThreadPoolExecutor(1);
  private Map<?, ?> commands;
  private int taskCount;
  private JavaPlugin plugin;

  public static void main(String[] args) throws Exception
  {
    StandInServer server = new StandInServer();
    Player player = server.join(args);
    server.enable(new File("target/server/ServerMessage"));
    Scanner input = new Scanner(System.in);
    while (input.hasNextLine())
    {
      server.command(player, input.nextLine());
    }
    server.disable();
  }

  public StandInPlayer join(String... permissions)
  {
    StandInPlayer player = new StandInPlayer();
    player.permissions = Arrays.asList(permissions);
    players.add(player);
    return player;
  }

  public void enable(File dataFolder) throws Exception
  {
    Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    commands = (Map<?, ?>) description.get("commands");
    plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
    plugin.init(this, dataFolder);
    Bukkit.server = this;
    plugin.onEnable();
  }

  public void command(Player player, String line)
  {
    String[] words = line.replaceFirst("^/", "").split(" ");
    if (commands.containsKey(words[0].toLowerCase()))
    {
      // The onCommand result is ignored, so nothing follows a false return, unlike Bukkit, which
      // sends the command's usage text.
      plugin.onCommand(player, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
    }
  }

  public void disable()
  {
    tasks.shutdownNow();
    plugin.onDisable();
  }

  public BukkitScheduler getScheduler()
  {
    return this;
  }

  public ServicesManager getServicesManager()
  {
    return this;
  }

  public int scheduleAsyncRepeatingTask(Plugin owner, Runnable task, long delay, long period)
  {
    // Ticks become 50 ms each, as on a server at 20 ticks a second, but all tasks share one pool
    // thread.
    tasks.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    return ++taskCount;
  }

  public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service)
  {
    T provider = service.cast(services.get(service));
    return provider == null ? null : new RegisteredServiceProvider<T>(provider);
  }

  public static class StandInPlayer
    implements Player
  {
    public final List<String> received = new Vector<String>();
    private List<String> permissions;

    public void sendMessage(String message)
    {
      System.out.println(message);
      received.add(message);
    }

    public boolean hasPermission(String name)
    {
      // Only names given to join count here, with none of Bukkit's operator or plugin.yml
      // defaults.
      return permissions.contains(name);
    }
  }
}
