/*
 * Builds a GUI inventory whose holder is a fresh GuiHolder, either with a number of nine-slot rows
 * or with an inventory type, and then opens it for players. Items are placed into slots, and any
 * click callbacks are recorded in a slot-to-callback map. That map is handed to the holder, so
 * GuiHolder.click can later run the callback registered for a clicked slot.
 */
package ru.lannoren.watercrazytrader.gui;

import com.google.common.collect.Maps;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GuiBuilder {
    private Inventory inventory;
    /**
     * The holder gets this same map by reference after the first callback is added, so callbacks
     * added later are seen there too.
     */
    private HashMap<Integer, ClickHolder> clicks = Maps.newHashMap();

    public GuiBuilder(int rows, String title) {
        // Each row is nine slots, so 3 rows give a 27-slot inventory.
        inventory = Bukkit.createInventory(new GuiHolder(), rows * 9, title);
    }

    public GuiBuilder(InventoryType type, String title) {
        inventory = Bukkit.createInventory(new GuiHolder(), type, title);
    }

    public void item(int slot, ItemStack item, ClickHolder click) {
        inventory.setItem(slot, item);
        // With a null callback only the item is set, and any callback registered earlier on that
        // slot stays in place.
        if (click != null) {
            clicks.put(slot, click);
            ((GuiHolder)inventory.getHolder()).setClicks(clicks);
        }
    }

    public void item(int slot, ItemStack item) {
        inventory.setItem(slot, item);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }
}
