// Stand-in for Minecraft 1.12.2 (NMS).
package net.minecraft.server.v1_12_R1;

public interface IBlockData {
    Block getBlock();
}
