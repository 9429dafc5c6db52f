/*
 * Base for item perks: it keeps the perk's id and the plugin. Perk checks and equipment lookups go
 * through the plugin, so subclasses ask it whether an item carries this perk and what a player
 * holds in a slot.
 */
package ru.lannoren.watercrazytrader.perk;

import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

import ru.lannoren.watercrazytrader.Main;

public abstract class ItemPerk {
    private final String id;
    protected final Main plugin;

    public ItemPerk(Main plugin, String id) {
        this.id = id;
        this.plugin = plugin;
    }

    public String getId() {
        return id;
    }

    protected boolean hasPerk(ItemStack item) {
        return plugin.hasItemPerk(item, this);
    }

    /**
     * The item in that slot, as the plugin reads it.
     */
    protected ItemStack getItem(Player player, EquipmentSlot slot) {
        return plugin.getItem(player, slot);
    }
}
