package ru.lannoren.watercrazytrader.perk.data;

import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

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
        // Only HAND and OFF_HAND change a slot; any other slot leaves the equipment untouched.
        // One item of the stack in that hand is taken; the last one empties the hand.
        ItemStack item = equipSlot == EquipmentSlot.OFF_HAND ? player.getEquipment().getItemInOffHand() : player.getEquipment().getItemInMainHand();
        if (item != null && item.getAmount() > 1)
            item.setAmount(item.getAmount() - 1);
        else
            item = null;
        if (equipSlot == EquipmentSlot.HAND)
            player.getEquipment().setItemInMainHand(item);
        else if (equipSlot == EquipmentSlot.OFF_HAND)
            player.getEquipment().setItemInOffHand(item);
    }
}
