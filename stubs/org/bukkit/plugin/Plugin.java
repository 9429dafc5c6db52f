// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
