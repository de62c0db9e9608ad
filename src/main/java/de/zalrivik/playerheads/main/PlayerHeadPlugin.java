package de.zalrivik.playerheads.main;

import de.zalrivik.playerheads.command.PlayerHeadCommand;
import de.zalrivik.playerheads.listener.PlayerListener;

import java.lang.reflect.Field;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("unused")
public class PlayerHeadPlugin extends JavaPlugin {

    //Defining variables and creating them (Some variables are defined in the method onEnable)
    private String prefix;
    /**
     * These are read in each onEnable, after loadDefaultSettings, so a reload picks up the edited
     * configuration.
     */
    private List<String> aliases;
    private List<String> blockedHeads;

    /**
     * Executed if the plugin is enabled.
     * It creates the prefix, registers the command and loads configuration.
     */
    @Override
    public void onEnable() {

        // Loading settings
        loadDefaultSettings();
        aliases = getConfig().getStringList("CommandAliases");
        blockedHeads = getConfig().getStringList("BlockedHeads");

        //Creating the variable prefix and setting it from the configuration
        prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix")) + " ";

        /* This code is used to register the command in runtime. */
        try {

            Class<?> serverClass = Bukkit.getServer().getClass();

            // getDeclaredField only looks at fields declared on the server's own runtime class. If
            // the field is not there, NoSuchFieldException is thrown and only a stack trace is
            // printed.
            Field commandMapField = serverClass.getDeclaredField("commandMap");
            commandMapField.setAccessible(true);
            CommandMap commandMap = (CommandMap) commandMapField.get(Bukkit.getServer());

            // The first argument is the fallback prefix, so the command can also be reached as
            // "<name>:<name>".
            commandMap.register(getConfig().getString("CommandName"), new PlayerHeadCommand(getConfig().getString("CommandName")));

        } catch (IllegalAccessException | NoSuchFieldException e) {
            //Prints a error to the console if the command can't be registered.
            e.printStackTrace();
        }

        //Registering the events for this plugin
        Bukkit.getPluginManager().registerEvents(new PlayerListener(), this);

        //Sends a message to the console
        Bukkit.getConsoleSender().sendMessage(prefix + "§aWas successfully loaded!");
    }

    /**
     * Executed if the plugin is disabled.
     */
    @Override
    public void onDisable() {
        //Sends a message to the console
        Bukkit.getConsoleSender().sendMessage(prefix + "§aWas successfully disabled!");
    }

    /**
     * Returns the set prefix
     * @return the prefix
     */
    public String getPrefix() {
        return this.prefix;
    }

    /**
     * Returns the set aliases
     * @return the aliases
     */
    public List<String> getAliases() {
        return this.aliases;
    }

    /**
     * Returns the blocked heads
     * @return the blocked heads
     */
    public List<String> getBlockedHeads() {
        return blockedHeads;
    }

    /**
     * Sets the blocked heads and saves them to the configuration file
     * @param list the list of blocked heads
     */
    private void setBlockedHeads(List<String> list) {
        // The change is set in memory first, then saved, then reloaded. Reloading before saving
        // would throw the change away.
        this.getConfig().set("BlockedHeads", list);

        Bukkit.getPluginManager().disablePlugin(this);
        Bukkit.getPluginManager().getPlugin(getName()).saveConfig();
        Bukkit.getPluginManager().getPlugin(getName()).reloadConfig();
        Bukkit.getPluginManager().enablePlugin(this);
    }

    /**
     * Adds an item to the blocked head list and saves it to the configuration file
     * @param head the head string
     */
    public void addBlockedHead(String head) {
        // Duplicates are not checked, so adding the same head twice stores it twice.
        getBlockedHeads().add(head);
        setBlockedHeads(getBlockedHeads());
    }

    /**
     * Removes an item from the blocked head list and saves it in the configuration file
     * @param head the head string
     */
    public void removeBlockedHead(String head) {

        // Only the first case-insensitive match is removed. The break is needed because the list
        // has just been changed, and going on with the loop would throw
        // ConcurrentModificationException.
        for (String blockedHead : getBlockedHeads())
            if (blockedHead.equalsIgnoreCase(head)) {
                getBlockedHeads().remove(blockedHead);
                setBlockedHeads(getBlockedHeads());
                break;
            }
    }

    /**
     * Loading settings from the configuration file, this also generates the configuration file, if it doesn't exist
     */
    private void loadDefaultSettings() {
        // Defaults are copied and the file written only when Prefix is missing. saveDefaultConfig
        // never overwrites a file that already exists.
        if (!getConfig().isSet("Prefix")) {
            getConfig().options().copyDefaults(true);
            getConfig().options().copyHeader(true);

            saveDefaultConfig();
        }
    }

    /**
     * Adds a new item in the format of a skull with the given owner, if AutoWear is enabled it will set
     * it as the helmet, else it adds it to the inventory.
     * @param p the player
     * @param name the name of the item
     * @param owner the owner of this item
     */
    @SuppressWarnings("deprecation")
    public void addSkullItemToPlayer(Player p, String name, String owner) {

        // Damage value 3 selects the player-skull variant, which is the one the SkullMeta owner
        // applies to.
        ItemStack stack = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = (SkullMeta) stack.getItemMeta();

        meta.setOwner(owner);
        meta.setDisplayName(name);

        stack.setItemMeta(meta);

        // When AutoWear is on, the head becomes the helmet and a helmet the player was wearing goes
        // to the inventory.
        if (getConfig().getBoolean("AutoWear")) {
            ItemStack helmet = p.getInventory().getHelmet();
            p.getInventory().setHelmet(stack);
            if (helmet != null)
                p.getInventory().addItem(helmet);
        } else
            p.getInventory().addItem(stack);
    }
}
