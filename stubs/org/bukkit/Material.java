// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit;

public enum Material {
    AIR, STONE, COBBLESTONE, DIRT, WOOD, BEDROCK, OBSIDIAN, COAL_ORE, IRON_ORE, DIAMOND_ORE,
    STAINED_GLASS_PANE, FEATHER, PAPER, EXP_BOTTLE, GOLDEN_APPLE, GOLD_INGOT, EYE_OF_ENDER,
    WOOD_PICKAXE, STONE_PICKAXE, IRON_PICKAXE, GOLD_PICKAXE, DIAMOND_PICKAXE;

    public int getMaxStackSize() {
        return name().endsWith("_PICKAXE") ? 1 : 64;
    }
}
