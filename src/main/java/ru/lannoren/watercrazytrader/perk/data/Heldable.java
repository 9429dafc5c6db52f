package ru.lannoren.watercrazytrader.perk.data;

import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

/**
 * An interface of an item that does some work while player holds it.
 */
public interface Heldable {
    /**
     * Called when player takes an item into a hand.
     * @param player A player who holds an item.
     * @param slot A slot "where" player holds an item (main hand or off hand).
     */
    void onHeld(Player player, EquipmentSlot slot);
}
