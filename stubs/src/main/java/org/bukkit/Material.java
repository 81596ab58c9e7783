// Stand-in for the Bukkit API, not Bukkit: the item types the menus show.
package org.bukkit;

public enum Material {
    APPLE, BARRIER, BLAZE_POWDER, BONE, BOW, DIAMOND, DIAMOND_SWORD, DRAGON_BREATH, EMERALD, GHAST_TEAR, IRON_AXE,
    MAGMA_CREAM, ROSE_RED, SIGN, SKELETON_SKULL
}
