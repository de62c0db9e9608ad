/*
 * Stand-in for the Bukkit API: a command with its name, description, usage, permission and aliases.
 */
package org.bukkit.command.defaults;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public abstract class BukkitCommand {
    private final String name;
    protected String description = "";
    protected String usageMessage;
    private String permission;
    private String permissionMessage;
    private List<String> aliases = new ArrayList<>();

    protected BukkitCommand(String name) {
        this.name = name;
        usageMessage = "/" + name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUsage() {
        return usageMessage;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }

    public List<String> getAliases() {
        return aliases;
    }

    /**
     * Returns nothing, unlike Bukkit's Command, whose setAliases and setPermissionMessage return
     * the command for chaining.
     */
    public void setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
    }
}
