package de.zalrivik.playerheads.listener;

import de.zalrivik.playerheads.main.PlayerHeadPlugin;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {
    //Defining the instance of the main class
    private final PlayerHeadPlugin plugin = PlayerHeadPlugin.getPlugin(PlayerHeadPlugin.class);

    /**
     * Is executed if a player joins the server
     * @param e PlayerJoinEvent
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // JoinHead is used both for the %head% placeholder in SkullName and as the skull owner.
        if (plugin.getConfig().getBoolean("AddHeadOnJoin")) {
            //Creating variables
            String name = plugin.getConfig().getString("SkullName").replace("%head%", plugin.getConfig().getString("JoinHead"));
            //Adds the ItemStack with the given name to a player
            plugin.addSkullItemToPlayer(e.getPlayer(), ChatColor.translateAlternateColorCodes('&', name), plugin.getConfig().getString("JoinHead"));
        }
    }
}
