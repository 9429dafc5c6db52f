// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    int getSize();
    InventoryType getType();
    InventoryHolder getHolder();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    int firstEmpty();
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
