// Stand-in for Minecraft 1.12.2 (NMS).
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public class Item {
    private final Material type;

    public Item(Material type) {
        this.type = type;
    }

    /**
     * Any pickaxe mines stone, cobblestone and ores; obsidian needs a diamond one.
     */
    public boolean canDestroySpecialBlock(IBlockData data) {
        Material block = data.getBlock().type;
        if (!type.name().endsWith("_PICKAXE"))
            return false;
        if (block == Material.OBSIDIAN)
            return type == Material.DIAMOND_PICKAXE;
        // Ore tiers are ignored here, unlike Minecraft, where a wooden pickaxe cannot mine iron
        // ore.
        return block == Material.STONE || block == Material.COBBLESTONE || block.name().endsWith("_ORE");
    }
}
