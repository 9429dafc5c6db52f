// Stand-in for the Bukkit 1.12.2 API: only what the plugin calls.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
    void setDisplayName(String name);
    void setLore(List<String> lore);
}
