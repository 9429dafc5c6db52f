// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.scheduler;

public interface BukkitTask {
}
