// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);
    Plugin getPlugin(String name);
    boolean isPluginEnabled(String name);
}
