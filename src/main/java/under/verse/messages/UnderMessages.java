/*
 * Plugin entry point. On enable it writes the default configuration if none exists, registers the
 * tab completer and the JoinQuitMessages listener, and starts a repeating announcement task. Its
 * only command handling is the reload subcommand.
 */
package under.verse.messages;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

public class UnderMessages extends JavaPlugin {

    private final Random random = new Random();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Minutes are converted to ticks at 20 per second, so the default 15 gives 18000. The
        // value is read once here, so a reload does not change the interval.
        long ticks = getConfig().getLong("interval-minutes", 15) * 60 * 20;

        this.getCommand("uvmessages").setTabCompleter(new PluginTabCompleter());
        getServer().getPluginManager().registerEvents(new JoinQuitMessages(this), this);

        // The announcements section is read again on every run, so reloaded announcements are
        // used. A run picks one random key and broadcasts all of that key's lines.
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            ConfigurationSection section = getConfig().getConfigurationSection("announcements");
            if (section == null) return;
            List<String> keys = new ArrayList<>(section.getKeys(false));
            if (keys.isEmpty()) return;
            String randomKey = keys.get(random.nextInt(keys.size()));
            List<String> lines = section.getStringList(randomKey);
            for (String line : lines) {
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', line));
            }
        }, ticks, ticks);

        Bukkit.getConsoleSender().sendMessage("==================");
        Bukkit.getConsoleSender().sendMessage("§6Under§bMessages §e1.6");
        Bukkit.getConsoleSender().sendMessage("  BY §cPluginAuthor");
        Bukkit.getConsoleSender().sendMessage("==================");
    }
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (label.equalsIgnoreCase("uvmessages") && args.length > 0) {
            if (args[0].equalsIgnoreCase("reload")) {
                if (!sender.hasPermission("uvmessages.admin")) {
                    sender.sendMessage(translate("no-permission"));
                    return true;
                }
                reloadConfig();
                sender.sendMessage(translate("reload"));
                return true;
            }
        }
        // Returning false for any other label or argument makes Bukkit show the command's usage
        // text.
        return false;
    }

    /**
     * Plain lookup under "messages.", with a fixed fallback text; no colour codes are translated.
     */
    private String translate(String path) {
        return getConfig().getString("messages." + path, "Сообщение");
    }
}
