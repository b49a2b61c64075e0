// Stand-in, not the Bukkit API: an event about one player, with the message the server broadcasts after it.
package org.bukkit.event;

import org.bukkit.entity.Player;

public class Event {
    protected final Player player;
    public String message;

    public Event(Player player, String message) {
        this.player = player;
        this.message = message;
    }
}
