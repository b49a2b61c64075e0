// Stand-in, not the Bukkit API: where a player stands.
package org.bukkit;

/**
 * Holds no world or coordinates, unlike the Bukkit class.
 */
public class Location {
}
