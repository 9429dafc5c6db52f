/*
 * Chains setters on one meta taken from a single-item stack of the named material, and create
 * writes that meta back to the stack, so the setter calls belong before create. The name and each
 * lore line get their '&' colour codes translated. Material.valueOf throws
 * IllegalArgumentException for a name with no matching constant.
 */
package ru.lannoren.watercrazytrader.gui;

import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item from a material name, with '&' colour codes translated in its name and lore.
 */
public class ItemBuilder {
    private final ItemStack item;
    private final ItemMeta meta;

    private ItemBuilder(ItemStack item) {
        this.item = item;
        this.meta = item.getItemMeta();
    }

    public static ItemBuilder newBuilder(String id) {
        return new ItemBuilder(new ItemStack(Material.valueOf(id), 1));
    }

    public ItemBuilder setName(String name) {
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        meta.setLore(lore.stream().map(line -> ChatColor.translateAlternateColorCodes('&', line)).collect(Collectors.toList()));
        return this;
    }

    public ItemStack create() {
        item.setItemMeta(meta);
        return item;
    }
}
