/*
 * Stand-in for the Bukkit API: the server's commands by label, in any case.
 */
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.defaults.BukkitCommand;

public class CommandMap {
    private final Map<String, BukkitCommand> commands = new HashMap<>();

    //The command answers to its name, each alias and fallbackPrefix:name
    public void register(String fallbackPrefix, BukkitCommand command) {
        commands.put(command.getName().toLowerCase(), command);
        commands.put((fallbackPrefix + ":" + command.getName()).toLowerCase(), command);
        for (String alias : command.getAliases())
            commands.put(alias.toLowerCase(), command);
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        BukkitCommand command = commands.get(words[0].toLowerCase());
        if (command == null)
            return false;
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
