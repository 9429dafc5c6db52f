// Stand-in for Minecraft 1.12.2 (NMS).
package net.minecraft.server.v1_12_R1;

import java.util.TreeMap;

public class NBTTagCompound {
    public final TreeMap<String, String> map = new TreeMap<>();

    public void setString(String key, String value) {
        map.put(key, value);
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public String getString(String key) {
        return map.getOrDefault(key, "");
    }
}
