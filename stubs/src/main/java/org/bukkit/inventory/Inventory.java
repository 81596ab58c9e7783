// Stand-in for the Bukkit API, not Bukkit: a titled chest of numbered slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final String title;
    private final ItemStack[] slots;

    public Inventory(int size, String title) {
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public String getName() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    /** The first slot with no item, or -1. */
    public int firstEmpty() {
        return Arrays.asList(slots).indexOf(null);
    }
}
