// Stand-in server: CraftBukkit 1.12.2.
package org.bukkit.craftbukkit.v1_12_R1;

import java.nio.charset.StandardCharsets;
import java.util.*;

import net.md_5.bungee.api.*;
import net.md_5.bungee.api.chat.*;

import org.bukkit.*;
import org.bukkit.attribute.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;

/**
 * A player of the stand-in server: what the game would show is printed to its console.
 */
public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    final CraftInventory inventory = new CraftInventory(this, InventoryType.PLAYER, 41, "Inventory");
    // The own inventory view's top: its crafting grid, given no slots here.
    private final CraftInventory crafting = new CraftInventory(this, InventoryType.CRAFTING, 0, "Crafting");
    Location location;
    CraftInventory open;
    ItemStack cursor;
    Block target;
    int exp;
    double maxHealth = 20;

    public CraftPlayer(CraftServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public CraftWorld getWorld() {
        return (CraftWorld) location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public CraftInventory getInventory() {
        return inventory;
    }

    @Override
    public CraftInventory getEquipment() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return open == null ? crafting : open;
            }

            @Override
            public Inventory getBottomInventory() {
                return inventory;
            }

            @Override
            public HumanEntity getPlayer() {
                return CraftPlayer.this;
            }
        };
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        if (open != null)
            closeInventory();
        open = (CraftInventory) inventory;
        sendMessage("opens \"" + open.title + "\"");
        return getOpenInventory();
    }

    /**
     * With nothing open, the player's own inventory is the one closed.
     */
    @Override
    public void closeInventory() {
        server.callEvent(new InventoryCloseEvent(getOpenInventory()));
        sendMessage("closes \"" + (open == null ? inventory : open).title + "\"");
        open = null;
    }

    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        // No line of sight is traced: the preset target comes back if it is within range, else the
        // block at the player's own position, whereas Bukkit walks the view ray up to maxDistance
        // past transparent types.
        if (target != null && target.getLocation().distance(location) <= maxDistance)
            return target;
        return new CraftBlock(getWorld(), (int) location.getX(), (int) location.getY(), (int) location.getZ());
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        // The attribute argument is ignored, so every attribute reads and writes max health.
        return new AttributeInstance() {
            @Override
            public double getBaseValue() {
                return maxHealth;
            }

            @Override
            public void setBaseValue(double value) {
                maxHealth = value;
            }
        };
    }

    @Override
    public void giveExp(int amount) {
        // Only a running total is kept here; Bukkit also turns experience into levels and
        // progress.
        exp += amount;
    }

    @Override
    public void sendMessage(String message) {
        server.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                server.out.println("[" + name + (position == ChatMessageType.ACTION_BAR ? " action bar] " : "] ") + BaseComponent.toPlainText(components));
            }
        };
    }
}
