/*
 * Reads and writes keyed NBT tag values on item stacks; setTag returns the tagged stack.
 */
package ru.lannoren.watercrazytrader.nbt;

import org.bukkit.inventory.ItemStack;

public interface NBTEditor {
    ItemStack setTag(ItemStack item, String key, Object value);
    boolean hasTag(ItemStack item, String key);
    Object getValue(ItemStack item, String key);
}
