// Stand-in server: CraftBukkit 1.12.2.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
    final CraftServer server;
    final String name;
    private final Map<String, CraftBlock> blocks = new HashMap<>();

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public CraftBlock getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new CraftBlock(this, x, y, z));
    }

    @Override
    public List<Player> getPlayers() {
        return server.getOnlinePlayers().stream().filter(player -> player.getWorld() == this).collect(Collectors.toList());
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        server.out.println("dropped " + CraftServer.describe(item) + " at " + location.getX() + " " + location.getY() + " " + location.getZ());
        return new Item() {
        };
    }
}
