// Stand-in for Minecraft 1.12.2 (NMS).
package net.minecraft.server.v1_12_R1;

import static org.bukkit.Material.*;

import java.util.EnumSet;

public interface IBlockData {
    Block getBlock();

    /**
     * Stone, cobblestone, bedrock, obsidian and ores need a fitting tool; any tool mines the rest.
     */
    default Material getMaterial() {
        org.bukkit.Material type = getBlock().type;
        return new Material(!EnumSet.of(STONE, COBBLESTONE, BEDROCK, OBSIDIAN).contains(type) && !type.name().endsWith("_ORE"));
    }
}
