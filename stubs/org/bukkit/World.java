// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    List<Player> getPlayers();
    Item dropItem(Location location, ItemStack item);
}
