// Stand-in for a Minecraft server, not the Bukkit API: loads the plug-in of plugin.yml and drives it from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final File dataFolder;
    public final Map<String, PluginCommand> commands = new HashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();
    private final JavaPlugin plugin;

    /** Enables the plug-in of plugin.yml, with its data folder in pluginsFolder. */
    @SuppressWarnings("unchecked")
    public Server(File pluginsFolder) throws Exception {
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        dataFolder = new File(pluginsFolder, (String) description.get("name"));
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    /**
     * Returns the server itself where Bukkit returns a separate PluginManager, so registerEvents
     * is found here.
     */
    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Keeps public annotated methods in reflection order and ignores priority, unlike Bukkit,
        // which also orders handlers by EventPriority.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    /** Runs one console line, as the README lists them. */
    public void handle(String line) throws Exception {
        String[] words = line.split(" ", -1);
        String name = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "join" -> {
                players.put(name, new Player(name));
                post(new PlayerJoinEvent(players.get(name), name + " joined the game"));
            }
            case "quit" -> {
                post(new PlayerQuitEvent(players.get(name), name + " left the game"));
                players.remove(name);
            }
            case "death" -> post(new PlayerDeathEvent(players.get(name), name + " died"));
            case "ticks" -> scheduler.tick(Long.parseLong(name));
            case "tab" -> System.out.println(command(players.get(name), words, 2, true));
            default -> command(line.startsWith("/") ? console : players.get(words[0]), words, line.startsWith("/") ? 0 : 1, false);
        }
    }

    private void post(Event event) throws Exception {
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                handler.getKey().invoke(handler.getValue(), event);
            }
        }
        if (event.message != null) {
            Bukkit.broadcastMessage(event.message);
        }
    }

    private Object command(CommandSender sender, String[] words, int at, boolean tab) {
        String label = words[at].substring(1);
        String[] args = Arrays.copyOfRange(words, at + 1, words.length);
        PluginCommand command = commands.get(label);
        if (tab) {
            return command.completer.onTabComplete(sender, command, label, args);
        }
        if (!plugin.onCommand(sender, command, label, args)) {
            sender.sendMessage(command.usage);
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/server/plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.handle(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
