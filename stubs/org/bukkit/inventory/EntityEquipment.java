// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.inventory;

public interface EntityEquipment {
    ItemStack getItemInMainHand();
    ItemStack getItemInOffHand();
    void setItemInMainHand(ItemStack item);
    void setItemInOffHand(ItemStack item);
}
