// Stand-in for the Bukkit API: the jar's config.yml under the data folder's.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
  private final FileConfigurationOptions options = new FileConfigurationOptions();
  private final File file;
  private final Map<String, Object> all;
  private Map<String, Object> values;

  public FileConfiguration(InputStream defaults, File file)
  {
    this.file = file;
    all = new Yaml().load(defaults);
    try (FileReader in = new FileReader(file))
    {
      values = new Yaml().load(in);
    }
    catch (IOException e)
    {
      values = new LinkedHashMap<String, Object>();
    }
    all.putAll(values);
  }

  public FileConfigurationOptions options()
  {
    return options;
  }

  public String getString(String path)
  {
    // A missing key gives the text "null" here, unlike Bukkit, which returns null.
    return String.valueOf(all.get(path));
  }

  public int getInt(String path)
  {
    // A missing or non-numeric key throws here, where Bukkit returns 0.
    return ((Number) all.get(path)).intValue();
  }

  public void save()
  {
    file.getParentFile().mkdirs();
    try (FileWriter out = new FileWriter(file))
    {
      new Yaml().dump(options.copyDefaults ? all : values, out);
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
  }
}
