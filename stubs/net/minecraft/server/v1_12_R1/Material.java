// Stand-in for Minecraft 1.12.2 (NMS).
package net.minecraft.server.v1_12_R1;

public class Material {
    private final boolean alwaysDestroyable;

    Material(boolean alwaysDestroyable) {
        this.alwaysDestroyable = alwaysDestroyable;
    }

    public boolean isAlwaysDestroyable() {
        return alwaysDestroyable;
    }
}
