// Stand-in for the Bukkit API, not Bukkit: an online player; what the player sees and hears is printed as a line "[NAME] ...".
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements HumanEntity {
    private final String name;
    private final UUID uuid;
    private final PrintStream out;
    private final Set<String> permissions = new HashSet<>();
    private String displayName;
    private Location location;
    private final Inventory inventory = new Inventory(36, "inventory");
    private Inventory openInventory;
    private boolean op;

    /** A player as an offline-mode server knows them: the UUID comes from the name alone. */
    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.displayName = name;
        this.location = location;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** Called by the stand-in server when the player walks. */
    public void setLocation(Location walkedTo) {
        location = walkedTo;
    }

    public boolean teleport(Location destination) {
        location = destination;
        out.println("[" + name + "] teleports to " + destination);
        return true;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    /** Says the text in chat: every online player reads it after the speaker's display name. */
    public void chat(String message) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.sendMessage("<" + displayName + "> " + message);
        }
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        out.println("[" + name + "] hears " + sound);
    }

    public void setOp(boolean value) {
        op = value;
    }

    /** Called by the stand-in server to give the player one permission node. */
    public void addPermission(String node) {
        permissions.add(node);
    }

    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        out.println("[" + name + "] opens " + inventory.getName());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                out.println("[" + name + "]   " + slot + ": " + item.getType() + " " + item.getItemMeta().getDisplayName());
            }
        }
    }

    @Override
    public void closeInventory() {
        if (openInventory != null) {
            out.println("[" + name + "] closes " + openInventory.getName());
            openInventory = null;
        }
    }
}
