// Stand-in for Minecraft 1.12.2 (NMS).
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public class Block {
    final Material type;

    public Block(Material type) {
        this.type = type;
    }

    public IBlockData getBlockData() {
        return () -> this;
    }
}
