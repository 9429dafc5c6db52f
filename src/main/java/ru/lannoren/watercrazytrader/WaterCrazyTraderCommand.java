package ru.lannoren.watercrazytrader;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Opens the shop for the player who runs the command; any other sender gets the usage.
 */
public class WaterCrazyTraderCommand implements CommandExecutor {
    private final Main plugin;

    public WaterCrazyTraderCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console cannot open an inventory; returning false makes Bukkit send the command's
        // usage to the sender.
        if (!(sender instanceof Player))
            return false;
        plugin.getGuiManager().open((Player) sender);
        return true;
    }
}
