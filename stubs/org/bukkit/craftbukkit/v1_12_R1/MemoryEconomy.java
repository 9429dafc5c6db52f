// Stand-in for an economy plugin behind Vault: balances kept in memory.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return getBalance(player) >= amount;
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), 0.0);
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        if (amount < 0)
            return answer(player, amount, "Cannot withdraw a negative amount");
        if (amount > getBalance(player))
            return answer(player, amount, "Insufficient funds");
        return answer(player, -amount, null);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        return answer(player, amount, amount < 0 ? "Cannot deposit a negative amount" : null);
    }

    /**
     * Applies the change unless there is an error.
     */
    private EconomyResponse answer(OfflinePlayer player, double change, String error) {
        if (error == null)
            balances.put(player.getUniqueId(), getBalance(player) + change);
        return new EconomyResponse(Math.abs(change), getBalance(player), error == null ? ResponseType.SUCCESS : ResponseType.FAILURE, error);
    }
}
