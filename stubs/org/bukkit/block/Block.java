// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();
    byte getData();
    World getWorld();
    Location getLocation();
    void setType(Material type);
}
