// Stand-in for CraftBukkit 1.12.2.
package org.bukkit.craftbukkit.v1_12_R1.util;

import net.minecraft.server.v1_12_R1.Block;
import net.minecraft.server.v1_12_R1.Item;

import org.bukkit.Material;

public final class CraftMagicNumbers {
    public static Block getBlock(org.bukkit.block.Block block) {
        return new Block(block.getType());
    }

    public static Item getItem(Material material) {
        return new Item(material);
    }
}
