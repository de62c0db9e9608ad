/*
 * Stand-in for the Bukkit API: a skull's owner and display name.
 */
package org.bukkit.inventory.meta;

public class SkullMeta {
    private String owner;
    private String displayName;

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return "name " + displayName + " owner " + owner;
    }
}
