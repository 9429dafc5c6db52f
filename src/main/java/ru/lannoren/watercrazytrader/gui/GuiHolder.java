/*
 * Marks an inventory as a GUI and maps slot numbers to click callbacks, which GuiBuilder supplies
 * through setClicks. click(slot) runs the callback for a slot when one is registered.
 */
package ru.lannoren.watercrazytrader.gui;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class GuiHolder implements InventoryHolder {
    private Map<Integer, ClickHolder> clicks;
    private Inventory inv;

    public GuiHolder() {
        clicks = Maps.newHashMap();
    }

    /**
     * Slots without a callback are ignored, so clicks on plain item slots do nothing.
     */
    public void click(int slot) {
        if (clicks.containsKey(slot)) {
            clicks.get(slot).click();
        }
    }

    public void setInv(Inventory inv) {
        this.inv = inv;
    }

    public Map<Integer, ClickHolder> getClicks() {
        return clicks;
    }

    public void setClicks(HashMap<Integer, ClickHolder> clicks) {
        this.clicks = clicks;
    }

    public Inventory getInventory() {
        return inv;
    }
}
