// Stand-in for the Bukkit API, not Bukkit: a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {
}
