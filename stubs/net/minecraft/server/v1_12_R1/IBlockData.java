// Stand-in for the Minecraft 1.12.2 server internals (NMS): only what the plugin calls.
package net.minecraft.server.v1_12_R1;

public interface IBlockData {
    Block getBlock();
}
