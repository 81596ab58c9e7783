// Stand-in for the Bukkit API, not Bukkit: what a block holds; a plain block holds nothing more.
package org.bukkit.block;

public class BlockState {
}
