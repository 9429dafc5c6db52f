/*
 * On use, breaks the block the player is looking at within 5 blocks, as long as WorldGuard, when
 * it is enabled, lets the player build there. With dropAllBlocks set, any non-air block drops as
 * an item. Otherwise the block drops only when it needs no tool or the held item's type can
 * harvest it, and a configured message is sent when it can't. The block turns to air one tick
 * later, and takeItem is called for the used slot.
 */
package ru.lannoren.watercrazytrader.perk.collection;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.Set;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_12_R1.Item;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.util.CraftMagicNumbers;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

import ru.lannoren.watercrazytrader.Main;
import ru.lannoren.watercrazytrader.perk.ItemPerk;
import ru.lannoren.watercrazytrader.perk.data.Usable;

public class GodPickaxePerk extends ItemPerk implements Usable {
    private final boolean dropAllBlocks;

    public GodPickaxePerk(Main plugin) {
        super(plugin, "godpickaxe");
        this.dropAllBlocks = plugin.getConfig().getBoolean("perks.godPickaxe.dropAllBlocks");
    }

    @Override
    public void onUse(Player player, EquipmentSlot equipSlot) {
        // A null transparent set means only air is seen through, and 5 caps the search distance in
        // blocks.
        Block target = player.getTargetBlock((Set<Material>) null, 5);
        if (target != null && target.getType() != Material.AIR) {
            if (canBreak(player, target)) {
                if (dropAllBlocks) {
                    // Drops at the block centre, offset 0.5 on each axis, with the block's type
                    // and data value so its variant is kept.
                    target.getWorld().dropItem(target.getLocation().clone().add(0.5, 0.5, 0.5), new ItemStack(target.getType(), 1, target.getData()));
                    // The block is set to air by a task scheduled 1 tick later, not at once.
                    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> target.setType(Material.AIR), 1L);
                    takeItem(player, equipSlot);
                } else {
                    ItemStack item = equipSlot == EquipmentSlot.OFF_HAND ? player.getInventory().getItemInOffHand() : player.getInventory().getItemInMainHand();
                    if (item != null) {
                        // Type and data are read before takeItem and the delayed clear, so the
                        // dropped stack matches the block as it was.
                        Material m = target.getType();
                        short data = target.getData();
                        if (canBreakNaturally(item, target)) {
                            takeItem(player, equipSlot);
                            target.getWorld().dropItem(target.getLocation().clone().add(0.5, 0.5, 0.5), new ItemStack(m, 1, data));
                            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> target.setType(Material.AIR), 1L);
                        } else {
                            // The held item can't harvest this block; nothing is taken or broken.
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.cantBreak")));
                        }
                    }
                }
            }
        }
    }

    private boolean canBreak(Player player, Block block) {
        // Without WorldGuard enabled there is no region check, and every break is allowed.
        if (!Bukkit.getPluginManager().isPluginEnabled("WorldGuard")) {
            return true;
        }

        WorldGuardPlugin wg = (WorldGuardPlugin)Bukkit.getPluginManager().getPlugin("WorldGuard");
        return wg.canBuild(player, block);
    }

    private boolean canBreakNaturally(ItemStack item, Block block) {
        net.minecraft.server.v1_12_R1.Block nmsBlock = CraftMagicNumbers.getBlock(block);
        Item nmsItem = CraftMagicNumbers.getItem(item.getType());
        // True when the block's material needs no tool, or when the item's native type can harvest
        // that block state; only the item type is looked at.
        return nmsBlock.getBlockData().getMaterial().isAlwaysDestroyable() || nmsItem.canDestroySpecialBlock(nmsBlock.getBlockData());
    }
}
