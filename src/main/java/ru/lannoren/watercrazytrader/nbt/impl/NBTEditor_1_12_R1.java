/*
 * Implements the tag editor against the 1.12 server internals. Each method clones the Bukkit stack
 * and converts the clone into a native stack, then takes its tag compound, or an empty one when it
 * has none. setTag writes into that compound and converts the native stack back. The caller's
 * stack is never changed, so the returned stack must be used.
 */
package ru.lannoren.watercrazytrader.nbt.impl;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

import ru.lannoren.watercrazytrader.nbt.NBTEditor;

public class NBTEditor_1_12_R1 implements NBTEditor {
    @Override
    public ItemStack setTag(ItemStack item, String key, Object value) {
        net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item.clone());
        NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();

        // Only String values are stored; any other value type leaves the compound as it was, yet a
        // converted copy is still returned.
        if (value instanceof String) {
            compound.setString(key, (String) value);
        }

        nmsItem.setTag(compound);
        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    public boolean hasTag(ItemStack item, String key) {
        net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item.clone());
        NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();

        return compound.hasKey(key);
    }

    @Override
    public Object getValue(ItemStack item, String key) {
        net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item.clone());
        NBTTagCompound compound = nmsItem.hasTag() ? nmsItem.getTag() : new NBTTagCompound();

        return compound.getString(key);
    }
}
