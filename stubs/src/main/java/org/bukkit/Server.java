// Stand-in for the Bukkit API, not Bukkit: what a plug-in asks of the server it runs in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();

    Inventory createInventory(InventoryHolder owner, int size, String title);

    Collection<? extends Player> getOnlinePlayers();

    World getWorld(String name);

    void broadcastMessage(String message);

    /** Runs a command line (without its slash) as the sender; false when no plug-in declares it. */
    boolean dispatchCommand(CommandSender sender, String commandLine);
}
