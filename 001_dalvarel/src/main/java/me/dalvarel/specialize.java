/*
 * Builds one shared 54-slot specialization menu, opened for players on request. A click on a
 * specialization item rewrites the player's display name with a coloured symbol in gold brackets
 * before the plain name. RESET sets the display name back to the plain name, and Close only shuts
 * the menu. The object registers itself as a listener. Every handler checks the menu title first,
 * then the clicked item's display name.
 */
package me.dalvarel;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class specialize implements Listener {
    /**
     * One inventory for all viewers. Handlers compare clicked inventories against its title,
     * ignoring case, so another inventory with the same title counts as this menu.
     */
    private Inventory inv;
    rpsettings settings = rpsettings.getInstance();
    public specialize(Plugin p) {
        // Six rows of nine slots. The title string, formatting codes included, is what every
        // handler compares against.
        inv = Bukkit.getServer().createInventory(null, 54, "§b§lSpecialization");
        // Each item gets a display name and one lore line. Lore only shows on hover, and handlers
        // read the display name alone.
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = sword.getItemMeta();
        meta.setDisplayName(ChatColor.AQUA + "Swords");
        ArrayList<String> Lore = new ArrayList<>();
        Lore.add(ChatColor.BLUE + "You are good with swords");
        meta.setLore(Lore);
        sword.setItemMeta(meta);
        ItemStack Ranged = new ItemStack(Material.BOW);
        ItemMeta meta2 = Ranged.getItemMeta();
        meta2.setDisplayName(ChatColor.AQUA + "Ranged Weapons");
        ArrayList<String> Lore2 = new ArrayList<>();
        Lore2.add(ChatColor.BLUE + "You are good with ranged weapons");
        meta2.setLore(Lore2);
        Ranged.setItemMeta(meta2);
        ItemStack Axe = new ItemStack(Material.IRON_AXE);
        ItemMeta meta3 = Axe.getItemMeta();
        meta3.setDisplayName(ChatColor.AQUA + "Axes");
        ArrayList<String> Lore3 = new ArrayList<>();
        Lore3.add(ChatColor.BLUE + "You are good with ranged weapons");
        meta3.setLore(Lore3);
        Axe.setItemMeta(meta3);
        ItemStack Magic = new ItemStack(Material.DRAGON_BREATH);
        ItemMeta meta4 = Magic.getItemMeta();
        meta4.setDisplayName(ChatColor.AQUA + "Magic");
        ArrayList<String> Lore4 = new ArrayList<>();
        Lore4.add(ChatColor.BLUE + "You are good with spells");
        meta4.setLore(Lore4);
        Magic.setItemMeta(meta4);
        ItemStack Fire = new ItemStack(Material.BLAZE_POWDER);
        ItemMeta meta5 = Fire.getItemMeta();
        meta5.setDisplayName(ChatColor.AQUA + "Fire");
        ArrayList<String> Lore5 = new ArrayList<>();
        Lore5.add(ChatColor.BLUE + "You are good with fire");
        meta5.setLore(Lore5);
        Fire.setItemMeta(meta5);
        ItemStack Reset = new ItemStack(Material.MAGMA_CREAM);
        ItemMeta meta6 = Reset.getItemMeta();
        meta6.setDisplayName(ChatColor.RED + "RESET");
        ArrayList<String> Lore6 = new ArrayList<>();
        Lore6.add(ChatColor.RED + "Turn off your specialization");
        meta6.setLore(Lore6);
        Reset.setItemMeta(meta6);
        ItemStack Close = new ItemStack(Material.BARRIER);
        ItemMeta meta7 = Close.getItemMeta();
        meta7.setDisplayName(ChatColor.AQUA + "Close");
        ArrayList<String> Lore7 = new ArrayList<>();
        Lore7.add(ChatColor.BLUE + "You are good with fire");
        meta7.setLore(Lore7);
        Close.setItemMeta(meta7);
        // Slots 11 to 15 fill the second row from its third to its seventh column. Close (40) and
        // RESET (41) sit side by side in the middle of the fifth row.
        inv.setItem(11, sword);
        inv.setItem(12, Ranged);
        inv.setItem(13, Axe);
        inv.setItem(14, Fire);
        inv.setItem(15, Magic);
        inv.setItem(41, Reset);
        inv.setItem(40, Close);
        // Without this registration none of the click handlers below would ever be called.
        Bukkit.getServer().getPluginManager().registerEvents(this, p);
    }

    /**
     * Opens the same shared inventory object for whoever calls it.
     */
    public void showmenu(Player p) {
        p.openInventory(inv);
    }

    @EventHandler
    public void onRangedWeaponsClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        // Every click while the menu is open is cancelled, so no item is put into, taken from or
        // moved within the shared menu, whichever slot is clicked.
        e.setCancelled(true);
        // Skips empty slots and unnamed items so the name lookups below never see null.
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        // Case-sensitive substring match on the coloured name. No button name contains another's
        // keyword, so only one handler acts per click.
        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Ranged Weapons")) {
            Player p = (Player) e.getWhoClicked();
            e.setCancelled(true);
            e.getWhoClicked().sendMessage(ChatColor.AQUA + "You now specialize in Ranged Weapons!");
            // A player named Steve becomes "[➵]Steve", with gold brackets and an aqua symbol.
            // ChatColor.RESET keeps the gold from carrying into the name, and there is no space
            // before it.
            p.setDisplayName(ChatColor.GOLD + "[" + ChatColor.AQUA + "➵" + ChatColor.GOLD + "]" + ChatColor.RESET + p.getName());
            e.getWhoClicked().closeInventory();
        }
    }
    /**
     * Cancels only its own item's click. Other clicks in this menu are cancelled by
     * onRangedWeaponsClick, since all handlers receive the same event.
     */
    @EventHandler
    public void onSwordsClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Swords")) {
            Player p = (Player) e.getWhoClicked();
            e.setCancelled(true);
            e.getWhoClicked().sendMessage(ChatColor.RED + "You now specialize in Swords!");
            // The whole display name is replaced, so picking a new specialization swaps the prefix
            // instead of stacking a second one.
            p.setDisplayName(ChatColor.GOLD + "[" + ChatColor.RED + "⚔" + ChatColor.GOLD + "]" + ChatColor.RESET + p.getName());
            e.getWhoClicked().closeInventory();
        }
    }
    @EventHandler
    public void onAxesClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Axes")) {
            Player p = (Player) e.getWhoClicked();
            e.setCancelled(true);
            e.getWhoClicked().sendMessage(ChatColor.GREEN + "You now specialize in Axes!");
            p.setDisplayName(ChatColor.GOLD + "[" + ChatColor.GREEN + "⚒" + ChatColor.GOLD + "]" + ChatColor.RESET + p.getName());
            e.getWhoClicked().closeInventory();
        }
    }
    @EventHandler
    public void onFireClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Fire")) {
            Player p = (Player) e.getWhoClicked();
            e.setCancelled(true);
            e.getWhoClicked().sendMessage(ChatColor.RED + "You now specialize in Fire!");
            // Fire uses the same red as Swords, so only the symbol tells the two prefixes apart.
            p.setDisplayName(ChatColor.GOLD + "[" + ChatColor.RED + "♨" + ChatColor.GOLD + "]" + ChatColor.RESET + p.getName());
            e.getWhoClicked().closeInventory();
        }
    }
    @EventHandler
    public void onMagicClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Magic")) {
            Player p = (Player) e.getWhoClicked();
            e.setCancelled(true);
            e.getWhoClicked().sendMessage(ChatColor.LIGHT_PURPLE + "You now specialize in Magic!");
            p.setDisplayName(ChatColor.GOLD + "[" + ChatColor.LIGHT_PURPLE + "✴" + ChatColor.GOLD + "]" + ChatColor.RESET + p.getName());
            e.getWhoClicked().closeInventory();
        }
    }
    @EventHandler
    public void onResetClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("RESET")) {
            Player p = (Player) e.getWhoClicked();
            e.setCancelled(true);
            e.getWhoClicked().sendMessage(ChatColor.LIGHT_PURPLE + "Your specialization has been reset!");
            // Setting the display name to the plain name drops any prefix. Nothing else about the
            // specialization is stored in this file.
            p.setDisplayName(p.getName());
            e.getWhoClicked().closeInventory();
        }
    }
    @EventHandler
    public void onCloseClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        // Only closes the menu, and the display name is left as it was.
        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Close")) {
            e.setCancelled(true);
            e.getWhoClicked().closeInventory();
        }
    }
}
