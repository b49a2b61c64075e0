// Stand-in, not the Bukkit API: an online player, with no permissions; what reaches it is printed as "[NAME] text".
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return new Location();
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return false;
    }

    /**
     * Location and volume are ignored; only the sound and pitch get printed.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("sound: " + sound + " pitch " + pitch);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("title: " + title + " / " + subtitle + " (" + fadeIn + "," + stay + "," + fadeOut + ")");
    }
}
