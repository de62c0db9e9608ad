/*
 * Stand-in for the Bukkit API: whoever runs a command. Its messages are printed behind a prefix.
 */
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender {
    private final String prefix;
    private final PrintStream out;

    public CommandSender(String prefix, PrintStream out) {
        this.prefix = prefix;
        this.out = out;
    }

    public void sendMessage(String message) {
        out.println(prefix + message);
    }
}
