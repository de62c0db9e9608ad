/*
 * Stand-in for the Bukkit API: the server console, whose messages print as they are.
 */
package org.bukkit.command;

import java.io.PrintStream;

public class ConsoleCommandSender extends CommandSender {

    public ConsoleCommandSender(PrintStream out) {
        super("", out);
    }
}
