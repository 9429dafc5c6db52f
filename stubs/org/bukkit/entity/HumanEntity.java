// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.entity;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends InventoryHolder {
    String getName();
    UUID getUniqueId();
    World getWorld();
    Location getLocation();
    PlayerInventory getInventory();
    EntityEquipment getEquipment();
    InventoryView getOpenInventory();
    InventoryView openInventory(Inventory inventory);
    void closeInventory();
    Block getTargetBlock(Set<Material> transparent, int maxDistance);
    AttributeInstance getAttribute(Attribute attribute);
}
