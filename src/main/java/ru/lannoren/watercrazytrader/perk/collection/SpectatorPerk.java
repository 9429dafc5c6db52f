/*
 * When used, takes the perk item and lists for the player every other player in the same world
 * within a configured distance, 500 by default, with each name and distance. The list comes from a
 * configured message with %size% and %entries% filled in. A separate message is sent when nobody
 * is in range.
 */
package ru.lannoren.watercrazytrader.perk.collection;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

import ru.lannoren.watercrazytrader.Main;
import ru.lannoren.watercrazytrader.perk.ItemPerk;
import ru.lannoren.watercrazytrader.perk.data.Usable;

public class SpectatorPerk extends ItemPerk implements Usable {
    private final double distance;

    public SpectatorPerk(Main plugin) {
        super(plugin, "spectator");
        this.distance = plugin.getConfig().getDouble("spectator.distance", 500);
    }

    @Override
    public void onUse(Player player, EquipmentSlot equipSlot) {
        takeItem(player, equipSlot);
        Map<Player, Double> players = Maps.newHashMap();
        for (Player pl : player.getWorld().getPlayers()) {
            // Only the user is left out by this reference check; distance() can be used because
            // every player here is in the user's world.
            if (pl != player) {
                double distance = pl.getLocation().distance(player.getLocation());
                if (distance <= this.distance) {
                    players.put(pl, distance);
                }
            }
        }

        if (players.isEmpty()) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("perks.spectator.noPlayers")));
        } else {
            // Entries follow the map's iteration order, not distance, and show the raw double, so
            // a player 12.5 blocks away reads "name (12.5)".
            String entries = players.entrySet().stream().map(x -> x.getKey().getName() + " (" + x.getValue() + ")").collect(Collectors.joining(", "));
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("perks.spectator.players").replace("%size%", Integer.toString(players.size())).replace("%entries%", entries)));
        }
    }
}
