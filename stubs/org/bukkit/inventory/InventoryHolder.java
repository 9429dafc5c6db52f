// Stand-in for the Bukkit 1.12.2 API: only what the plugin calls.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
