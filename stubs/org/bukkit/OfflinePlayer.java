// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    boolean isOnline();
    String getName();
    UUID getUniqueId();
}
