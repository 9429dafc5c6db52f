package ru.lannoren.watercrazytrader.perk.data;

/**
 * An interface of an item that can do some work periodically.
 */
public interface Tickable {
    /**
     * Called on each tick.
     */
    void onTick();
}
