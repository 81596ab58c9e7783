package me.dalvarel;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The one settings instance a plugin's classes share: the plugin's own config.yml and the
 * data.yml in its data folder, which holds what players set.
 */
public class rpsettings {
    private static final rpsettings instance = new rpsettings();
    private JavaPlugin plugin;
    private File datafile;
    private FileConfiguration data;

    public static rpsettings getInstance() {
        return instance;
    }

    /**
     * Called from onEnable once config.yml is prepared. Loads data.yml, or starts an empty one
     * when there is none yet.
     */
    public void setup(JavaPlugin p) {
        plugin = p;
        datafile = new File(p.getDataFolder(), "data.yml");
        data = YamlConfiguration.loadConfiguration(datafile);
    }

    /**
     * The plugin's current config, so what /rpreload reads in is seen here and what is set here
     * is written by the plugin's saveConfig.
     */
    public FileConfiguration getConfig() {
        return plugin.getConfig();
    }

    public FileConfiguration getData() {
        return data;
    }

    public void saveData() {
        try {
            data.save(datafile);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save data.yml: " + e.getMessage());
        }
    }
}
