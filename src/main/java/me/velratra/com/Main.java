/*
 * Acts as the plugin's entry point: on enable it makes FlyCommand the executor for "fly", then
 * registers default values for every config key FlyCommand reads and saves them to the config
 * file. The defaults include both permission node names.
 */
package me.velratra.com;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
extends JavaPlugin
implements Listener {
    public void onEnable() {
        // getCommand returns null when "fly" is not declared in plugin.yml, so this line then
        // throws.
        this.getCommand("fly").setExecutor(new FlyCommand(this));
        FileConfiguration config = this.getConfig();
        config.addDefault("Prefix", "&d[&5Ultimate&d] ");
        config.addDefault("Nopermissionmessage", "&cYou don't have permission to execute this command!");
        config.addDefault("Mustbeaplayer", "&cYou must be a player to execute this command!");
        config.addDefault("Flypermission", "ulti.fly");
        config.addDefault("Flypermissionothers", "ulti.fly.others");
        config.addDefault("Flydisabled", "&cYou are no longer flying!");
        config.addDefault("Flyenabled", "&cYou are now flying!");
        config.addDefault("Flyby", "&cFlight enabled by %player%");
        config.addDefault("Flydisby", "&cFlight disabled by %player%");
        config.addDefault("Flyfor", "&cFlight enabled for, %target%");
        config.addDefault("Flydisfor", "&cFlight disabled for, %target%");
        config.addDefault("unknownplayer", "&c%target% is not online!");
        config.addDefault("Usage", "&cUsage: /fly <player>");
        // copyDefaults(true) writes the defaults into the file on save; keys the owner has already
        // set keep their values.
        config.options().copyDefaults(true);
        this.saveConfig();
    }

    public void onDisable() {
    }
}
