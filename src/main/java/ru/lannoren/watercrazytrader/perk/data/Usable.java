package ru.lannoren.watercrazytrader.perk.data;

import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

/**
 * An interface of an item that can be used by player.
 */
public interface Usable {
    /**
     * Called when player uses an item.
     * @param player A player who used an item.
     * @param equipSlot A slot "where" player uses an item (main hand or off hand).
     */
    void onUse(Player player, EquipmentSlot equipSlot);

    /**
     * Take an item if used in onUse
     * @param player A player who used an item.
     * @param equipSlot A slot "where" player uses an item (main hand or off hand).
     */
    default void takeItem(Player player, EquipmentSlot equipSlot) {
        // Only HAND and OFF_HAND clear a slot; any other slot leaves the equipment untouched.
        // Setting null empties the whole stack in that hand, not just one item.
        if (equipSlot == EquipmentSlot.HAND)
            player.getEquipment().setItemInMainHand(null);
        else if (equipSlot == EquipmentSlot.OFF_HAND)
            player.getEquipment().setItemInOffHand(null);
    }
}
