/*
 * Gives experience to players while they hold a perk item in a configured equipment slot. onHeld
 * puts a player's id into a set when the slot matches. Each onTick walks that set and awards
 * experience to online players whose slot item still carries the perk. Every other id is dropped
 * after the loop.
 */
package ru.lannoren.watercrazytrader.perk.collection;

import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

import ru.lannoren.watercrazytrader.Main;
import ru.lannoren.watercrazytrader.perk.ItemPerk;
import ru.lannoren.watercrazytrader.perk.data.Heldable;
import ru.lannoren.watercrazytrader.perk.data.Tickable;

public class ExpGeneratorPerk extends ItemPerk implements Heldable, Tickable {
    private final double exp;
    private final EquipmentSlot slot;
    private Set<UUID> farm;

    public ExpGeneratorPerk(Main plugin) {
        super(plugin, "expgenerator");
        farm = Sets.newHashSet();
        this.exp = plugin.getConfig().getDouble("perks.expGenerator.addExp", 3.0);
        // The configured name is upper-cased first, so "hand" works; an unknown name makes valueOf
        // throw and the perk is not built.
        this.slot = EquipmentSlot.valueOf(plugin.getConfig().getString("perks.expGenerator.equipmentSlot", "HAND").toUpperCase());
    }

    @Override
    public void onHeld(Player player, EquipmentSlot slot) {
        if (this.slot == slot) {
            if (!farm.contains(player.getUniqueId())) {
                farm.add(player.getUniqueId());
            }
        }
    }

    @Override
    public void onTick() {
        Set<UUID> clear = Sets.newHashSet();
        Iterator<UUID> iterator = farm.iterator();
        while (iterator.hasNext()) {
            UUID uuid = iterator.next();
            Player player = Bukkit.getPlayer(uuid);

            if ((player != null && player.isOnline())) {
                ItemStack item = getItem(player, slot);
                if (item != null && hasPerk(item)) {
                    // The amount is cut to an int: 3.7 gives 3 points, and anything below 1.0
                    // gives none.
                    player.giveExp((int)exp);
                } else {
                    clear.add(uuid);
                }
            } else {
                clear.add(uuid);
            }
        }
        // Ids are collected during the loop and removed only afterwards, so the set is not changed
        // while its iterator is in use.
        farm.removeAll(clear);
    }
}
