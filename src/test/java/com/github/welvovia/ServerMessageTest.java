/*
 * Drives the plug-in named in plugin.yml through StandInServer: each test writes an owner
 * config.yml into a temporary folder, enables over it, acts, then disables before asserting, which
 * stops the scheduler and runs onDisable. Cases cover the Vault lookup with default saving,
 * permission-limited broadcasts and the command reply.
 */
package com.github.welvovia;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.StandInServer;
import org.bukkit.StandInServer.StandInPlayer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class ServerMessageTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private final StandInServer server = new StandInServer();

  private File enableOverOwnersConfig() throws Exception
  {
    File config = folder.newFile("config.yml");
    Files.write(config.toPath(), "Prefix1: '[Owner]'\nMSG1: hello\n".getBytes());
    // Enable loads config.yml, so the file must exist first for its values to override the jar's
    // defaults.
    server.enable(folder.getRoot());
    return config;
  }

  @Test
  public void enableHooksVaultAndSavesDefaultsBesideOwnersValues() throws Exception
  {
    Permission provider = new Permission()
    {
    };
    server.services.put(Permission.class, provider);
    File config = enableOverOwnersConfig();
    // Disabling first makes onDisable run before the file is read back.
    server.disable();
    assertEquals(provider, ServerMessage.perms);
    Map<String, Object> saved = new Yaml().load(new FileReader(config));
    assertEquals("hello", saved.get("MSG1"));
    assertEquals("Message 2", saved.get("MSG2"));
  }

  @Test
  public void broadcastsOwnersMessageOnlyToHolders() throws Exception
  {
    StandInPlayer holder = server.join("ServerMessage.msg1");
    StandInPlayer other = server.join();
    enableOverOwnersConfig();
    Thread.sleep(3500);
    server.disable();
    assertEquals(Arrays.asList("[Owner] hello"), holder.received);
    assertEquals(Arrays.asList(), other.received);
  }

  @Test
  public void commandAnswersThePlayer() throws Exception
  {
    StandInPlayer player = server.join();
    enableOverOwnersConfig();
    server.command(player, "/ServerMessage");
    server.disable();
    assertEquals(Arrays.asList("\u00A76< Server Message >\u00A7cYour build does not support commad usage!"), player.received);
  }
}
