// Stand-in server: CraftBukkit 1.12.2.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A chest or a player's inventory: storage 0 to 35 with the hotbar at 0 to 8, and the off hand at 40.
 */
public class CraftInventory implements PlayerInventory, EntityEquipment {
    private final InventoryHolder holder;
    private final InventoryType type;
    final String title;
    final ItemStack[] items;
    int held;

    public CraftInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.holder = holder;
        this.type = type;
        this.items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null ? null : item.clone();
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < (type == InventoryType.PLAYER ? 36 : items.length); i++)
            if (items[i] == null)
                return i;
        return -1;
    }

    /**
     * Unlike CraftBukkit, which spreads a stack over partial stacks and empty slots, each item
     * here goes whole into one slot or comes back whole under its argument index.
     */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int slot = first(add[i]);
            if (slot < 0)
                left.put(i, add[i]);
            else if (items[slot] != null)
                items[slot].setAmount(items[slot].getAmount() + add[i].getAmount());
            else
                setItem(slot, add[i]);
        }
        return left;
    }

    /**
     * The first storage slot whose similar stack has room for the item, else the first empty one.
     */
    private int first(ItemStack item) {
        for (int i = 0; i < (type == InventoryType.PLAYER ? 36 : items.length); i++)
            if (items[i] != null && items[i].isSimilar(item) && items[i].getAmount() + item.getAmount() <= item.getType().getMaxStackSize())
                return i;
        return firstEmpty();
    }

    @Override
    public ItemStack getItemInMainHand() {
        // An empty main hand gives null here; CraftBukkit gives an air stack.
        return items[held];
    }

    @Override
    public ItemStack getItemInOffHand() {
        return items[40];
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(held, item);
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        setItem(40, item);
    }
}
