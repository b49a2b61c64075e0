// Stand-in, not the Bukkit API: a command of plugin.yml with its usage and tab completer.
package org.bukkit.command;

public class PluginCommand extends Command {
    public final String usage;
    /**
     * Stays null if never set; Bukkit then falls back to default completion.
     */
    public TabCompleter completer;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
