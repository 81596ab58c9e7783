// Stand-in for a Bukkit game server, not a real one: it loads plug-in jars on the Bukkit API stand-in, reads one
// player action a line from standard input and prints what each player sees and hears.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final File folder;
    private final PrintStream out;
    private final CommandSender console;
    private final World world = new World("world");
    private final Map<String, World> worlds = new HashMap<>(Collections.singletonMap("world", world));
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, JavaPlugin> commandOwners = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> known = new HashMap<>();
    private final List<Player> online = new ArrayList<>();

    /** A server whose folder holds plugins/, printing to out. */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.console = message -> out.println("[console] " + message);
        Bukkit.setServer(this);
    }

    /** java -jar server.jar PLUGIN.jar...: run in the server's folder, actions on standard input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), new PrintStream(System.out, true, "UTF-8"));
        for (String jar : args) {
            server.load(new File(jar));
        }
        server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Loads a plug-in jar (or folder of classes) as its plugin.yml says, and enables it. */
    @SuppressWarnings("unchecked")
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        URL description = loader.findResource("plugin.yml");
        if (description == null) {
            throw new IOException(jar + " holds no plugin.yml");
        }
        Map<String, Object> yml;
        try (InputStream in = description.openStream()) {
            yml = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String name = String.valueOf(yml.get("name"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(folder, "plugins/" + name), loader.findResource("config.yml"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
        for (Map.Entry<String, Map<String, Object>> command : (declared == null ? Collections.<String, Map<String, Object>>emptyMap() : declared).entrySet()) {
            String label = command.getKey().toLowerCase();
            Object usage = command.getValue() == null ? null : command.getValue().get("usage");
            // Only a command's name and usage are read from plugin.yml; aliases and a command's
            // permission key are ignored here, while Bukkit registers the aliases and checks the
            // permission before calling onCommand.
            commands.put(label, new Command(command.getKey(), usage == null ? null : usage.toString()));
            commandOwners.put(label, plugin);
        }
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Plays each action line until the input ends or says stop, then disables the plug-ins. */
    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                try {
                    act(line);
                } catch (RuntimeException e) {
                    out.println("[server] cannot play \"" + line + "\": " + e.getMessage());
                }
            }
        }
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    private void act(String line) {
        String[] words = line.split("\\s+", 6);
        if (line.startsWith("/")) {
            dispatchCommand(console, line.substring(1));
        } else if (words[1].startsWith("/")) {
            player(words[0]).performCommand(line.substring(line.indexOf('/') + 1));
        } else if (words[0].equals("join")) {
            Player player = known.computeIfAbsent(words[1], name -> new Player(name, null, out));
            player.setLocation(words.length > 2 ? location(words, 2) : new Location(world, 0, 64, 0));
            online.remove(player);
            online.add(player);
        } else if (words[0].equals("quit")) {
            online.remove(player(words[1]));
        } else if (words[0].equals("op")) {
            player(words[1]).setOp(true);
        } else if (words[0].equals("perm")) {
            player(words[1]).addPermission(words[2]);
        } else if (words[0].equals("give")) {
            Inventory own = player(words[1]).getInventory();
            own.setItem(own.firstEmpty(), new ItemStack(Material.valueOf(words[2])));
        } else if (words[0].equals("move")) {
            player(words[1]).setLocation(location(words, 2));
        } else if (words[1].equals("sign")) {
            placeSign(player(words[0]), words);
        } else if (words[1].equals("right") || words[1].equals("left")) {
            Action action = words[1].equals("right") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
            pluginManager.callEvent(new PlayerInteractEvent(player(words[0]), action, block(words)));
        } else if (words[1].equals("click")) {
            click(player(words[0]), Integer.parseInt(words[2]), words.length > 3 && words[3].equals("shift"));
        } else {
            throw new IllegalArgumentException("no such action");
        }
    }

    /** words: NAME sign X Y Z and the lines, split at "|". */
    private void placeSign(Player player, String[] words) {
        String[] lines = Arrays.copyOf((words.length > 5 ? words[5] : "").split("\\|", -1), 4);
        for (int i = 0; i < lines.length; i++) {
            lines[i] = lines[i] == null ? "" : lines[i];
        }
        SignChangeEvent event = new SignChangeEvent(player, lines);
        pluginManager.callEvent(event);
        block(words).setState(new Sign(event.getLines()));
        player.sendMessage("sign " + words[2] + " " + words[3] + " " + words[4] + " reads " + String.join("|", event.getLines()));
    }

    /** Slots past the open inventory's are the player's own; a shift-click moves the item to the other one. */
    private void click(Player player, int slot, boolean shift) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null) {
            throw new IllegalArgumentException(player.getName() + " has no inventory open");
        }
        Inventory clicked = slot < inventory.getSize() ? inventory : player.getInventory();
        int at = clicked == inventory ? slot : slot - inventory.getSize();
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, clicked, at);
        pluginManager.callEvent(event);
        ItemStack item = clicked.getItem(at);
        if (!event.isCancelled() && item != null) {
            Inventory other = clicked == inventory ? player.getInventory() : inventory;
            if (shift) {
                other.setItem(other.firstEmpty(), item);
                player.sendMessage("moves " + item.getType() + " into " + other.getName());
            } else {
                player.sendMessage("takes " + item.getType() + " out of slot " + slot);
            }
            clicked.setItem(at, null);
        }
    }

    private Player player(String name) {
        for (Player player : online) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        throw new IllegalArgumentException(name + " is not online");
    }

    private Location location(String[] words, int from) {
        World in = words.length > from + 3 ? worlds.computeIfAbsent(words[from + 3], World::new) : world;
        return new Location(in, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
    }

    private Block block(String[] words) {
        return world.getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0].toLowerCase();
        JavaPlugin plugin = commandOwners.get(label);
        if (plugin == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        Command command = commands.get(label);
        try {
            if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length)) && command.getUsage() != null) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
        } catch (Throwable e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner argument is dropped here, while Bukkit keeps it as the inventory's holder.
        return new Inventory(size, title);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A fresh copy of the list is given, so it does not follow later joins and quits, while
        // Bukkit gives an unmodifiable view of the online players.
        return new ArrayList<>(online);
    }

    @Override
    public World getWorld(String name) {
        if (name == null) {
            throw new IllegalArgumentException("A world's name cannot be null");
        }
        return worlds.get(name);
    }

    @Override
    public void broadcastMessage(String message) {
        // Every online player gets the message here, while Bukkit sends it only to those with the
        // bukkit.broadcast.user permission.
        for (Player player : online) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }
}
