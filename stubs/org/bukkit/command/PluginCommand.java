// Stand-in for the Bukkit 1.12.2 API.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    /**
     * A null executor stays null here; Bukkit falls back to the owning plugin.
     */
    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
