/*
 * Replaces the server's built-in join, quit and death broadcasts with texts from the plugin
 * configuration, which is reached through the UnderMessages instance given to the constructor.
 * Each handler reads its settings when the event fires, so a configuration reload takes effect on
 * the next event without registering the listener again. Join and quit can also play a configured
 * sound to every online player. A join can additionally send the joining player a private block of
 * lines and a title. Broadcast text goes through translate, which turns hex and '&' colour codes
 * into formatting codes.
 */
package under.verse.messages;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitMessages implements Listener {

    private final UnderMessages plugin;

    public JoinQuitMessages(UnderMessages plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {

        Player player = event.getPlayer();
        // Nulling the default message stops the built-in join line from appearing next to the
        // configured one.
        event.setJoinMessage(null);
        String soundName = plugin.getConfig().getString("join-sound.sound", "ENTITY_PLAYER_LEVELUP");
        float soundPitch = (float) plugin.getConfig().getDouble("join-sound.pitch", 1.0);
        boolean soundEnabled = plugin.getConfig().getBoolean("join-sound.enabled", false);
        String rawMsg = plugin.getConfig().getString("join-message", "");
        String title = plugin.getConfig().getString("join-title.title", "");
        String subtitle = plugin.getConfig().getString("join-title.subtitle", "");
        // The three comma-separated values are fade-in, stay and fade-out in ticks; the default
        // "10,80,10" yields in=10, stay=80, out=10 below.
        String[] timings = plugin.getConfig().getString("join-title.timings", "10,80,10").split(",");

        String formattedMsg = rawMsg.replace("%player_name%", player.getName());

        if (soundEnabled) {
            for (Player online : Bukkit.getOnlinePlayers()) {
                online.playSound(online.getLocation(), Sound.valueOf(soundName), 1f, soundPitch);
            }
        }
        Bukkit.broadcastMessage(translate(formattedMsg));

        List<String> personalMessageText = plugin.getConfig().getStringList("personal-join-message.text");
        boolean clearChat = plugin.getConfig().getBoolean("personal-join-message.clear-chat", false);
        boolean centeringText = plugin.getConfig().getBoolean("personal-join-message.center-text", false);
        boolean personalMessageEnabled = plugin.getConfig().getBoolean("personal-join-message.enabled", false);
        String textFormatting = plugin.getConfig().getString("personal-join-message.formatting-mode", "AMPERSAND").toUpperCase();
        // Any mode other than LEGACY or AMPERSAND falls back to AMPERSAND, so the checks below
        // only ever see these two values.
        if (!textFormatting.equals("LEGACY") && !textFormatting.equals("AMPERSAND")) {
            textFormatting = "AMPERSAND";
        }
        if (personalMessageEnabled) {
            if (clearChat) {
                // With 5 configured lines this sends 95 blanks, pushing older chat out of view
                // before the block; with 100 or more lines no blanks are sent.
                for (int i = 0; i < 100 - personalMessageText.size(); i++) {
                    player.sendMessage("");
                }
            }
            for (String s : personalMessageText) {
                if (centeringText) {
                    player.sendMessage(TextCenterer.centerText(s, textFormatting));
                } else {
                    // Personal lines skip translate, so "&#RRGGBB" hex codes are not converted
                    // here; AMPERSAND mode only swaps '&' for '§', and LEGACY lines go out
                    // unchanged.
                    player.sendMessage(textFormatting.equals("AMPERSAND") ? s.replace('&', '§') : s);
                }
            }
        }

        // A timings value with fewer than three parts, or with a part that is not an integer,
        // makes the join send no title without interrupting the rest of the handler.
        try {
            int in = Integer.parseInt(timings[0].trim());
            int stay = Integer.parseInt(timings[1].trim());
            int out = Integer.parseInt(timings[2].trim());
            player.sendTitle(translate(title), translate(subtitle), in, stay, out);
        } catch (NumberFormatException | IndexOutOfBoundsException ignored) {
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        event.setDeathMessage(null);
        String rawMsg = plugin.getConfig().getString("death-message");
        String formattedMsg = rawMsg.replace("%player_name%", player.getName());
        Bukkit.broadcastMessage(translate(formattedMsg));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        event.setQuitMessage(null);
        String soundName = plugin.getConfig().getString("quit-sound.sound", "BLOCK_NOTE_BLOCK_BASS");
        float soundPitch = (float) plugin.getConfig().getDouble("quit-sound.pitch", 1.0);
        boolean soundEnabled = plugin.getConfig().getBoolean("quit-sound.enabled", false);

        String rawMsg = plugin.getConfig().getString("quit-message");
        String formattedMsg = rawMsg.replace("%player_name%", player.getName());

        if (soundEnabled) {
            for (Player online : Bukkit.getOnlinePlayers()) {
                online.playSound(online.getLocation(), Sound.valueOf(soundName), 1f, soundPitch);
            }
        }
        Bukkit.broadcastMessage(translate(formattedMsg));
    }

    private String translate(String text) {
        // Replace "&#RRGGBB" hex codes first, then the usual '&' codes
        Pattern pattern = Pattern.compile("&#[a-fA-F0-9]{6}");
        Matcher matcher = pattern.matcher(text);
        // Each match is replaced everywhere it occurs. A new matcher is then built because the old
        // one still indexes the text as it was before the replace. For "&#FF0000Hi", substring(1,
        // 8) gives "#FF0000", which goes to ChatColor.of.
        while (matcher.find()) {
            String color = text.substring(matcher.start(), matcher.end());
            text = text.replace(color, ChatColor.of(color.substring(1, 8)).toString());
            matcher = pattern.matcher(text);
        }
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
