// Stand-in for the Bukkit API, not Bukkit: one block of a world, holding its current state.
package org.bukkit.block;

public class Block {
    private BlockState state = new BlockState();

    public BlockState getState() {
        return state;
    }

    /** Called by the stand-in server when something, such as a sign, is placed here. */
    public void setState(BlockState placed) {
        state = placed;
    }
}
