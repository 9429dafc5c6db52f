// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final EquipmentSlot hand;

    public PlayerInteractEvent(Player who, EquipmentSlot hand) {
        super(who);
        this.hand = hand;
    }

    public EquipmentSlot getHand() {
        return hand;
    }
}
