// Stand-in for CraftBukkit 1.12.2.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta, Cloneable {
    private String name;
    private List<String> lore;
    public NBTTagCompound tag;

    @Override
    public void setDisplayName(String name) {
        this.name = name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public CraftMetaItem clone() {
        CraftMetaItem copy = new CraftMetaItem();
        copy.name = name;
        copy.lore = lore;
        if (tag != null) {
            copy.tag = new NBTTagCompound();
            copy.tag.map.putAll(tag.map);
        }
        return copy;
    }

    /**
     * The name, lore and tag as the stand-in server's console shows them, colours stripped.
     */
    @Override
    public String toString() {
        return ChatColor.stripColor((name == null ? "" : " \"" + name + "\"") + (lore == null ? "" : " " + lore) + (tag == null ? "" : " " + tag.map));
    }
}
