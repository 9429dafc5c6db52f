// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftMetaItem;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Type, amount and data, with the meta (name, lore and the tag) copied in and out.
 */
public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private final short durability;
    private CraftMetaItem meta = new CraftMetaItem();

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = ((CraftMetaItem) meta).clone();
        return true;
    }

    /**
     * Meta is compared by its colour-stripped toString, so names that differ only in colour match,
     * unlike Bukkit; a null argument throws here, where Bukkit returns false.
     */
    public boolean isSimilar(ItemStack other) {
        return type == other.type && durability == other.durability && meta.toString().equals(other.meta.toString());
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.meta = meta.clone();
        return copy;
    }
}
