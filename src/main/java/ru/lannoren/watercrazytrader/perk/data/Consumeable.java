package ru.lannoren.watercrazytrader.perk.data;

import org.bukkit.entity.Player;

/**
 * An interface of an item that can be used by player e.g. eaten (from this word "consumeable").
 */
public interface Consumeable {
    /**
     * Called when player eats / consumes an item.
     * @param player A player who used an item.
     */
    void onConsume(Player player);
}
