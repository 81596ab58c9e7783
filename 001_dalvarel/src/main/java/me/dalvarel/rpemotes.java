/*
 * Builds one shared 54-slot emote menu and opens it for players on request. Each button is an item
 * told apart by its display name. The same object is registered as a listener, and each click
 * handler first checks that the click is in a menu with this title, then checks the clicked item's
 * name. Seven handlers pass an emote name, config key and sound to playemote. playemote chats a
 * line from the shared settings config and plays the sound. The Close and Quick-Commands handlers
 * only close the menu or print text.
 */
package me.dalvarel;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class rpemotes implements Listener {
    /**
     * Built once in the constructor and opened for every player. Handlers compare a clicked
     * inventory's title with this one's, formatting codes included and ignoring case, so any
     * inventory with the same title is treated as this menu.
     */
    private Inventory inv;

    /**
     * playemote reads each emote's chat line from the config of this shared settings instance,
     * looked up by the emote's key.
     */
    rpsettings settings =rpsettings.getInstance();

    public rpemotes(Plugin p) {
        // 54 slots are six rows of nine, and slot n sits at zero-based row n/9, column n%9. For
        // example, slot 40 is row 4, column 4, the middle of the fifth row, and 41 is just right
        // of it.
        inv = Bukkit.getServer().createInventory(null, 54, "§c§lEmotes");
        // Only the display name matters to the handlers, and the material only sets the icon. The
        // names carry a colour prefix, which is why the handlers match with contains rather than
        // equals.
        ItemStack cry = new ItemStack(Material.GHAST_TEAR);
        ItemMeta cmeta = cry.getItemMeta();
        cmeta.setDisplayName(ChatColor.AQUA + "Cry");
        cry.setItemMeta(cmeta);
        ItemStack scream = new ItemStack(Material.BONE);
        ItemMeta smeta = scream.getItemMeta();
        smeta.setDisplayName(ChatColor.AQUA + "Scream");
        scream.setItemMeta(smeta);
        ItemStack laugh = new ItemStack(Material.DIAMOND);
        ItemMeta lmeta = laugh.getItemMeta();
        lmeta.setDisplayName(ChatColor.AQUA + "Laugh");
        laugh.setItemMeta(lmeta);
        ItemStack cough = new ItemStack(Material.APPLE);
        ItemMeta crmeta = cough.getItemMeta();
        crmeta.setDisplayName(ChatColor.AQUA + "Cough");
        cough.setItemMeta(crmeta);
        ItemStack blush = new ItemStack(Material.ROSE_RED);
        ItemMeta bmeta = blush.getItemMeta();
        bmeta.setDisplayName(ChatColor.AQUA + "Blush");
        blush.setItemMeta(bmeta);
        ItemStack smile = new ItemStack(Material.EMERALD);
        ItemMeta smmeta = smile.getItemMeta();
        smmeta.setDisplayName(ChatColor.AQUA + "Smile");
        smile.setItemMeta(smmeta);
        ItemStack scared = new ItemStack(Material.SKELETON_SKULL);
        ItemMeta scmeta = scared.getItemMeta();
        scmeta.setDisplayName(ChatColor.AQUA + "Scared");
        scared.setItemMeta(scmeta);
        ItemStack close = new ItemStack(Material.BARRIER);
        ItemMeta meta8 = close.getItemMeta();
        meta8.setDisplayName(ChatColor.RED + "Close");
        close.setItemMeta(meta8);
        ItemStack qc = new ItemStack(Material.SIGN);
        ItemMeta meta9 = qc.getItemMeta();
        meta9.setDisplayName(ChatColor.BLUE + "Quick-Commands");
        qc.setItemMeta(meta9);
        // Slots 10 to 16 fill the second row from its second to its eighth column. Each slot gets
        // exactly one item, so the order of these calls does not matter.
        inv.setItem(10, smile);
        inv.setItem(15, blush);
        inv.setItem(11, laugh);
        inv.setItem(12, scared);
        inv.setItem(13, cry);
        inv.setItem(14, scream);
        inv.setItem(16, cough);
        inv.setItem(40, close);
        inv.setItem(41, qc);
        // Hands every @EventHandler method of this object to the server under plugin p. Each
        // instance built registers its own handlers, so every instance sees each click.
        Bukkit.getServer().getPluginManager().registerEvents(this, p);
    }

    /**
     * Every player gets the same Inventory object, so all viewers share it. Items are kept in
     * place because onSmileClick cancels every click while the menu is open.
     */
    public void showmenu(Player p) {
        p.openInventory(inv);
    }

    /**
     * Plays an emote, for a click on the emote's item and for the quick emote commands alike. The
     * name is the one in the message, the key the config key of the chat line.
     */
    public void playemote(Player p, String name, String key, Sound sound) {
        // Sent before the nearby check, so the player sees it on both branches.
        p.sendMessage(ChatColor.GREEN + "Playing " + name + " Emote");
        // The distance is in blocks, measured between the two players' locations. The emote
        // plays once when any online player in the clicker's world, the clicker included, is
        // within it.
        double radius = 100;
        if (Bukkit.getOnlinePlayers().stream().anyMatch(online -> online.getWorld().equals(p.getWorld())
                && online.getLocation().distance(p.getLocation()) <= radius)) {
            // The config text is said as the player's own chat message, with yellow prepended.
            // A missing key gives null, so the message reads "null".
            p.chat(ChatColor.YELLOW + settings.getConfig().getString(key));
            // The sound plays only to the player at their own location, with volume 2 and pitch 1.
            p.playSound(p.getLocation(), sound, 2, 1);
        } else {
            p.sendMessage(ChatColor.RED + "No one is nearby to see the emote!");
        }
    }

    @EventHandler
    public void onSmileClick(InventoryClickEvent e) {
        // Clicks in any inventory whose title differs are left alone, with nothing cancelled.
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        // Every click while the menu is open is cancelled, so no item is put into, taken from or
        // moved within the shared menu, whichever slot is clicked.
        e.setCancelled(true);
        // Empty slots give a null item or meta, and unnamed items a null display name. Returning
        // early stops the contains calls below from failing.
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        // contains is case-sensitive. None of the nine button names contains another button's
        // keyword ("Scared" does not contain "Scream"), so one click fires at most one action.
        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Smile")) {
            e.setCancelled(true);
            // The message reads "Playing Smiles Emote", while the config key is "Smile".
            playemote((Player) e.getWhoClicked(), "Smiles", "Smile", Sound.ENTITY_CAT_PURREOW);
            // Closes the menu after the emote has chatted and played its sound.
            e.getWhoClicked().closeInventory();
        }
    }

    /**
     * This and the later handlers cancel only a click on their own item. Every registered handler
     * receives the same event, so clicks elsewhere in the menu are already cancelled by
     * onSmileClick.
     */
    @EventHandler
    public void onBlushClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        // Repeats the null guard because each handler runs on its own and cannot rely on another
        // having returned.
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Blush")) {
            e.setCancelled(true);
            playemote((Player) e.getWhoClicked(), "Blush", "Blush", Sound.ENTITY_DOLPHIN_AMBIENT);
            e.getWhoClicked().closeInventory();
        }
    }

    @EventHandler
    public void onLaughClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Laugh")) {
            e.setCancelled(true);
            playemote((Player) e.getWhoClicked(), "Laugh", "Laugh", Sound.ENTITY_PARROT_IMITATE_POLAR_BEAR);
            e.getWhoClicked().closeInventory();
        }
    }

    /**
     * Each emote handler differs only in its keyword, message name, config key and sound. A new
     * emote needs an item and slot in the constructor plus a handler of this shape.
     */
    @EventHandler
    public void onScaredClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Scared")) {
            e.setCancelled(true);
            playemote((Player) e.getWhoClicked(), "Scared", "Scared", Sound.ENTITY_PHANTOM_AMBIENT);
            e.getWhoClicked().closeInventory();
        }
    }

    @EventHandler
    public void onCryClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Cry")) {
            e.setCancelled(true);
            playemote((Player) e.getWhoClicked(), "Cry", "Cry", Sound.ENTITY_ELDER_GUARDIAN_AMBIENT);
            e.getWhoClicked().closeInventory();
        }
    }

    @EventHandler
    public void onScreamClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Scream")) {
            e.setCancelled(true);
            playemote((Player) e.getWhoClicked(), "Scream", "Scream", Sound.ENTITY_GHAST_SCREAM);
            e.getWhoClicked().closeInventory();
        }
    }

    @EventHandler
    public void onCoughClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Cough")) {
            e.setCancelled(true);
            playemote((Player) e.getWhoClicked(), "Cough", "Cough", Sound.ENTITY_HORSE_HURT);
            e.getWhoClicked().closeInventory();
        }
    }

    @EventHandler
    public void onCloseClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        // Close plays nothing and only shuts the menu for the clicker.
        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Close")) {
            e.setCancelled(true);
            e.getWhoClicked().closeInventory();
        }
    }

    @EventHandler
    public void onQuickCommandsClick(InventoryClickEvent e) {
        if (!e.getInventory().getName().equalsIgnoreCase(inv.getName()))
            return;
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName())
            return;

        // Only sends these text lines to the clicker, and none of the listed commands is run here.
        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Quick-Commands")) {
            e.setCancelled(true);
            e.getWhoClicked().sendMessage(ChatColor.GREEN + "-----[Quick Commands]-----");
            e.getWhoClicked().sendMessage(ChatColor.GREEN + "/ecry");
            e.getWhoClicked().sendMessage(ChatColor.GREEN + "/escream");
            e.getWhoClicked().sendMessage(ChatColor.GREEN + "/elaugh");
            e.getWhoClicked().sendMessage(ChatColor.GREEN + "/esmile");
            e.getWhoClicked().sendMessage(ChatColor.GREEN + "/escared");
            e.getWhoClicked().sendMessage(ChatColor.GREEN + "/ecough");
            e.getWhoClicked().sendMessage(ChatColor.GREEN + "/eblush");
            e.getWhoClicked().sendMessage(ChatColor.GREEN + "-----[Quick Commands]-----");
            // Closes after printing, so the list stays visible in chat.
            e.getWhoClicked().closeInventory();
        }
    }
}
