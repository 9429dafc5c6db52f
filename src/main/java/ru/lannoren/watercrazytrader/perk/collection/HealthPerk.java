/*
 * On consumption, raises the player's base maximum health by a configured amount, 2.0 by default.
 * Repeated uses stack, so a base of 20.0 becomes 22.0 and then 24.0.
 */
package ru.lannoren.watercrazytrader.perk.collection;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;

import ru.lannoren.watercrazytrader.Main;
import ru.lannoren.watercrazytrader.perk.ItemPerk;
import ru.lannoren.watercrazytrader.perk.data.Consumeable;

public class HealthPerk extends ItemPerk implements Consumeable {
    private final double health;

    public HealthPerk(Main plugin) {
        super(plugin, "health");
        this.health = plugin.getConfig().getDouble("perks.health.addHealth", 2.0);
    }

    @Override
    public void onConsume(Player player) {
        double current = player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
        player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(current + health);
    }
}
