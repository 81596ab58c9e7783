// Stand-in for the Bukkit API, not Bukkit: a placed sign and its four lines.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    public Sign(String[] lines) {
        this.lines = lines.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }
}
