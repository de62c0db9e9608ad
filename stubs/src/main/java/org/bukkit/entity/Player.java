/*
 * Stand-in for the Bukkit API: an online player, with the permission nodes granted to it.
 */
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();

    public Player(String name, PrintStream out) {
        super("[" + name + "] ", out);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Only nodes given by addPermission count; Bukkit also grants nodes through operator status
     * and permission defaults.
     */
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public void addPermission(String name) {
        permissions.add(name);
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }
}
