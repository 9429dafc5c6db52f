/*
 * Pays players through a Vault economy while they hold a perk item in a configured slot. onHeld
 * adds a player's id to a set when the slot matches. Each onTick deposits the configured sum for
 * every online player whose slot item still carries the perk and shows an action-bar message on
 * success. All other ids are removed after the loop and come back only through another onHeld
 * call.
 */
package ru.lannoren.watercrazytrader.perk.collection;

import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

import ru.lannoren.watercrazytrader.Main;
import ru.lannoren.watercrazytrader.perk.ItemPerk;
import ru.lannoren.watercrazytrader.perk.data.Heldable;
import ru.lannoren.watercrazytrader.perk.data.Tickable;

public class MoneyGeneratorPerk extends ItemPerk implements Heldable, Tickable {
    private final Economy economy;
    private final double money;
    private final EquipmentSlot slot;
    private Set<UUID> farm;

    public MoneyGeneratorPerk(Main plugin, final Economy economy) {
        super(plugin, "moneygenerator");
        this.economy = economy;
        // Paid on each onTick call, 5.0 by default; the double goes to the economy as it is, so a
        // sum such as 2.5 is not rounded.
        this.money = plugin.getConfig().getDouble("perks.moneyGenerator.addMoney", 5.0);
        this.slot = EquipmentSlot.valueOf(plugin.getConfig().getString("perks.moneyGenerator.equipmentSlot", "HAND").toUpperCase());
        this.farm = Sets.newHashSet();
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
                    EconomyResponse response = economy.depositPlayer(player, money);
                    // A failed deposit sends no message and keeps the player in the set, so the
                    // next tick tries again.
                    if (response.transactionSuccess()) {
                        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("perks.moneyGenerator.actionBar"))));
                    }
                } else {
                    clear.add(uuid);
                }
            } else {
                clear.add(uuid);
            }
        }
        // Removals are collected and applied after the loop, so the set is not changed while its
        // iterator is in use.
        farm.removeAll(clear);
    }

    @Override
    public void onHeld(Player player, EquipmentSlot slot) {
        if (this.slot == slot) {
            if (!farm.contains(player.getUniqueId())) {
                farm.add(player.getUniqueId());
            }
        }
    }
}
