package de.zalrivik.playerheads.command;

import de.zalrivik.playerheads.main.PlayerHeadPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

/**
 * Registered at runtime under the configured CommandName by PlayerHeadPlugin.onEnable, not through
 * plugin.yml.
 */
public class PlayerHeadCommand extends BukkitCommand {
    //Defining the instance of the main class
    private final PlayerHeadPlugin plugin = PlayerHeadPlugin.getPlugin(PlayerHeadPlugin.class);
    /**
     * Creating this class' instance, settings the settings from the configuration file and adding the aliases.
     * @param name the string name
     */
    public PlayerHeadCommand(String name) {
        // The name is lowercased before registration, so the configured CommandName may use any
        // case.
        super(name.toLowerCase());

        description = "Get different playerheads";
        // getUsage() returns this, so every help line below starts with "/" plus the configured
        // command name.
        usageMessage = "/" + plugin.getConfig().getString("CommandName");
        setPermission(plugin.getConfig().getString("Permission"));
        // Prefix and colour codes are applied once here, so each permission failure below can send
        // getPermissionMessage() as it is.
        setPermissionMessage(ChatColor.translateAlternateColorCodes('&', plugin.getPrefix() + plugin.getConfig().getString("NoPermission")));
        //Adding the aliases
        setAliases(plugin.getAliases());
    }

    /**
     * Executing the command and gives specific responses if it gets executed in a specific way.
     * @param sender sender
     * @param label label
     * @param args arguments
     * @return true
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // The console, a command block or any other sender that is not a player has no inventory
        // to receive a head, so it only gets the SenderIsntAPlayer message.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getPrefix() + plugin.getConfig().getString("SenderIsntAPlayer")));
            return true;
        }

        Player p = (Player) sender;

        // Every form of the command needs the base Permission, and reload and block need
        // PermissionOP as well.
        if (!p.hasPermission(getPermission())) {
            p.sendMessage(getPermissionMessage());
            return true;
        }

        // With no arguments the command shows the help page, which the fallback branch at the end
        // relies on.
        if (args.length == 0) {
            //Sending a message to the sender with all the information in it
            p.sendMessage(plugin.getPrefix());
            p.sendMessage("§ePermission§8: §6" + getPermission());
            p.sendMessage("§ePermissionOP§8: §6" + plugin.getConfig().getString("PermissionOP"));
            p.sendMessage("§eDescription§8: §6" + getDescription());
            p.sendMessage("§c1 §8| §eUsage§8: §6" + getUsage() + " <Head>");
            p.sendMessage("§c2 §8| §eUsage§8: §6" + getUsage() + " <Player> <Head>");
            p.sendMessage("§c3 §8| §eUsage§8: §6" + getUsage() + " reload");
            p.sendMessage("§c4 §8| §eUsage§8: §6" + getUsage() + " block show list");
            p.sendMessage("§c4 §8| §eUsage§8: §6" + getUsage() + " block add <Head>");
            p.sendMessage("§c5 §8| §eUsage§8: §6" + getUsage() + " block remove <Head>");
            p.sendMessage("§eAliases§8:");
            //Displays every alias to the sender
            for (String alias : plugin.getAliases())
                p.sendMessage("§6" + alias);
            p.sendMessage(plugin.getPrefix());
        }
        else if (args.length == 1) {

            // "reload" is checked before the head lookup, so a head named "reload" can never be
            // requested with one argument.
            if (args[0].equalsIgnoreCase("reload")) {

                if (!p.hasPermission(plugin.getConfig().getString("PermissionOP"))) {
                    p.sendMessage(getPermissionMessage());
                    return true;
                }else{
                    //Reloads the configuration file
                    Bukkit.getPluginManager().disablePlugin(plugin);
                    Bukkit.getPluginManager().getPlugin(plugin.getName()).reloadConfig();
                    Bukkit.getPluginManager().enablePlugin(plugin);
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getPrefix()) + "§aConfig reloaded!");
                    return true;
                }

            }

            // Blocking only applies while BlockHead is true. Names are matched without regard to
            // case, so "Notch" also blocks "notch".
            if (plugin.getConfig().getBoolean("BlockHead")) {
                for (String blockedHead : plugin.getBlockedHeads()) {
                    //If the got head is blocked ignore it and cancel the action
                    if (blockedHead.equalsIgnoreCase(args[0])) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getPrefix() + plugin.getConfig().getString("BlockedHeadMessage")));
                        return true;
                    }
                }
            }

            //Creating variables
            String name = plugin.getConfig().getString("SkullName").replace("%head%", args[0]);
            // The argument is used both for the %head% placeholder and as the skull owner.
            String message = plugin.getConfig().getString("CommandMessage").replace("%head%", args[0]);
            //Adds the item and sends the message to the command sender
            plugin.addSkullItemToPlayer(p, ChatColor.translateAlternateColorCodes('&', name), args[0]);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getPrefix() + message));

        }
        else if (args.length == 2) {

            // Bukkit.getPlayer returns null unless a matching player is online.
            Player t = Bukkit.getPlayer(args[0]);
            //If the player doesn't exist or isn't online then send a message to the sender
            if (t == null) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getPrefix() + plugin.getConfig().getString("PlayerOffline")));
                return true;
            }

            // The blocked-head check applies to args[1], because args[0] is the target player
            // here.
            if (plugin.getConfig().getBoolean("BlockHead")) {
                for (String blockedHead : plugin.getBlockedHeads()) {
                    //If the got head is blocked ignore it and cancel the action
                    if (blockedHead.equalsIgnoreCase(args[1])) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getPrefix() + plugin.getConfig().getString("BlockedHeadMessage")));
                        return true;
                    }
                }
            }

            //Creating variables
            String name = plugin.getConfig().getString("SkullName").replace("%head%", args[1]);
            String message = plugin.getConfig().getString("CommandMessage").replace("%head%", args[1]);
            //Adds the item to the player t and sends the message to player t
            plugin.addSkullItemToPlayer(t, ChatColor.translateAlternateColorCodes('&', name), args[1]);
            // The confirmation goes to the receiving player, not to the sender.
            t.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getPrefix() + message));
        }
        else if (args.length == 3) {
            // All three-argument forms are admin actions and need PermissionOP in addition to the
            // base Permission.
            if (!p.hasPermission(plugin.getConfig().getString("PermissionOP"))) {
                p.sendMessage(this.getPermissionMessage());
                return true;
            }

            // Any other three-argument input does nothing and sends no reply.
            if (args[0].equalsIgnoreCase("block")) {

                if (args[1].equalsIgnoreCase("add")) {
                    //Adds an head to the blocked heads configuration
                    plugin.addBlockedHead(args[2]);
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getPrefix() + plugin.getConfig().getString("AddBlockedHead")));
                }
                else if (args[1].equalsIgnoreCase("remove")) {
                    //Removes an head from the blocked heads configuration
                    plugin.removeBlockedHead(args[2]);
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getPrefix() + plugin.getConfig().getString("RemoveBlockedHead")));
                }
                else if (args[1].equalsIgnoreCase("show") && args[2].equalsIgnoreCase("list")) {
                    //Displays every blocked head to the sender
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getPrefix() + plugin.getConfig().getString("BlockedHeadsList")));
                    for (String blockedHead : plugin.getBlockedHeads())
                        p.sendMessage("§e" + blockedHead);
                }
            }
        }else {
            //Displays the help page for any other number of arguments
            p.performCommand(plugin.getConfig().getString("CommandName"));
        }
        // Always true, so Bukkit never prints usageMessage by itself.
        return true;
    }
}
