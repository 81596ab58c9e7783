// Stand-in for the Bukkit API, not Bukkit: a player with an inventory open has clicked a slot of it or of their own; a handler may cancel it.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final Inventory clicked;
    private final int slot;
    private boolean cancelled;

    /** inventory is the one open, clicked the one whose slot was clicked: that one or the player's own. */
    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, Inventory clicked, int slot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.clicked = clicked;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getCurrentItem() {
        return clicked.getItem(slot);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
