// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.command;

public abstract class Command {
    /**
     * Usage starts empty here; in Bukkit a command built from just a name gets "/" plus that name.
     */
    private String usageMessage = "";

    public String getUsage() {
        return usageMessage;
    }

    public Command setUsage(String usage) {
        usageMessage = usage;
        return this;
    }
}
