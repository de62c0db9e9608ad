/*
 * Stand-in for the Bukkit API: a player's helmet and other items.
 */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {
    private ItemStack helmet;
    private final List<ItemStack> items = new ArrayList<>();

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    /**
     * Appends without merging or limit; Bukkit's addItem stacks items and returns leftovers.
     */
    public void addItem(ItemStack... stacks) {
        items.addAll(Arrays.asList(stacks));
    }

    @Override
    public String toString() {
        return "helmet: " + helmet + "\nitems: " + items;
    }
}
