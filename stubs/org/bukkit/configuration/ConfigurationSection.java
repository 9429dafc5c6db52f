// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;

public interface ConfigurationSection {
    Map<String, Object> getValues(boolean deep);
    ConfigurationSection getConfigurationSection(String path);
    String getString(String path);
    String getString(String path, String def);
    int getInt(String path);
    double getDouble(String path);
    double getDouble(String path, double def);
    boolean getBoolean(String path);
    List<String> getStringList(String path);
}
