// Stand-in for the Bukkit API, not Bukkit: someone who can have an inventory open.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface HumanEntity extends CommandSender {
    void closeInventory();
}
