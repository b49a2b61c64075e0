package under.verse.messages;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class PluginTabCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // "reload" is the one sub-command onCommand handles, matched ignoring case as it does.
        if (args.length == 1 && "reload".startsWith(args[0].toLowerCase())) {
            // An empty list, unlike null, keeps the server from suggesting player names instead.
            return List.of("reload");
        }
        return List.of();
    }
}
