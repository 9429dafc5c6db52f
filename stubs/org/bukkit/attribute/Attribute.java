// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH
}
