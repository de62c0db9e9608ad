package org.bukkit;

/**
 * Stand-in for the Bukkit API: the item types the plug-in uses.
 */
public enum Material {
    SKULL_ITEM
}
