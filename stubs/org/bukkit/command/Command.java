// Stand-in, not the Bukkit API: a command the plug-in is handed.
package org.bukkit.command;

/**
 * Carries no name, label or permission, unlike Bukkit's Command.
 */
public class Command {
}
