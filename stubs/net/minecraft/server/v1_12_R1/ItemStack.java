// Stand-in for Minecraft 1.12.2 (NMS).
package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftMetaItem;

/**
 * A copy of a Bukkit stack; its tag lives in the stack's meta, so it travels with the item.
 */
public final class ItemStack {
    public final org.bukkit.inventory.ItemStack item;

    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item.clone();
    }

    public boolean hasTag() {
        return getTag() != null;
    }

    public NBTTagCompound getTag() {
        return ((CraftMetaItem) item.getItemMeta()).tag;
    }

    public void setTag(NBTTagCompound tag) {
        CraftMetaItem meta = (CraftMetaItem) item.getItemMeta();
        meta.tag = tag;
        item.setItemMeta(meta);
    }
}
