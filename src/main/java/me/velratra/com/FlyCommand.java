/*
 * Runs the fly command, which toggles whether a player may fly: with no arguments it toggles the
 * sender, and with one argument it toggles another online player, which needs a second permission.
 * Any other argument count gets a usage message, and non-player senders get a rejection. Each
 * message and both permission nodes are read from the plugin config on every call, so the defaults
 * written in Main.onEnable supply any keys the server owner has not set. Text has '&' turned into
 * the section sign, so "&c" becomes a Minecraft colour code.
 */
package me.velratra.com;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FlyCommand
implements CommandExecutor {
    /**
     * Kept only to reach getConfig(); no config value is cached between calls.
     */
    Main plugin;

    public FlyCommand(Main instance) {
        this.plugin = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
        // Senders that are not players, such as the console, cannot fly, so they only get the
        // "Mustbeaplayer" message.
        if (!(sender instanceof Player)) {
            String prefix = this.plugin.getConfig().getString("Prefix").replace('&', '\u00a7');
            String hasToBePlayer = this.plugin.getConfig().getString("Mustbeaplayer").replace('&', '\u00a7');
            sender.sendMessage(prefix + hasToBePlayer);
        } else if (cmd.getName().equalsIgnoreCase("fly")) {
            Player p = (Player)sender;
            // The node name comes from config, which defaults to "ulti.fly".
            if (p.hasPermission(this.plugin.getConfig().getString("Flypermission"))) {
                Player target;
                // With no arguments the sender toggles their own flight; the first branch returns,
                // so only one of the two runs.
                if (args.length == 0) {
                    if (p.getAllowFlight()) {
                        String prefix = this.plugin.getConfig().getString("Prefix").replace('&', '\u00a7');
                        String disableFly = this.plugin.getConfig().getString("Flydisabled").replace('&', '\u00a7');
                        p.sendMessage(prefix + disableFly);
                        p.setAllowFlight(false);
                        return true;
                    }
                    if (!p.getAllowFlight()) {
                        String prefix = this.plugin.getConfig().getString("Prefix").replace('&', '\u00a7');
                        String enableFly = this.plugin.getConfig().getString("Flyenabled").replace('&', '\u00a7');
                        p.sendMessage(prefix + enableFly);
                        p.setAllowFlight(true);
                        return true;
                    }
                } else if (args.length == 1) {
                    // Toggling someone else also needs the "Flypermissionothers" node, which
                    // defaults to "ulti.fly.others".
                    if (p.hasPermission(this.plugin.getConfig().getString("Flypermissionothers"))) {
                        // Bukkit.getPlayer returns null when no online player matches the name.
                        target = Bukkit.getPlayer(args[0]);
                        if (target == null) {
                            String prefix = this.plugin.getConfig().getString("Prefix").replace('&', '\u00a7');
                            // %target% becomes the raw argument, so with the default text "/fly
                            // Steve" for an offline Steve gives "Steve is not online!" in red.
                            String unknownplayer = this.plugin.getConfig().getString("unknownplayer").replace('&', '\u00a7').replace("%target%", args[0]);
                            p.sendMessage(prefix + unknownplayer);
                        } else {
                            // The target gets the state message plus who changed it, and the
                            // sender gets a confirmation; a player who names themselves receives
                            // all three.
                            if (target.getAllowFlight()) {
                                String prefix = this.plugin.getConfig().getString("Prefix").replace('&', '\u00a7');
                                String disableFly = this.plugin.getConfig().getString("Flydisabled").replace('&', '\u00a7');
                                String disableBy = this.plugin.getConfig().getString("Flydisby").replace('&', '\u00a7').replace("%player%", p.getName());
                                String disableFor = this.plugin.getConfig().getString("Flydisfor").replace('&', '\u00a7').replace("%target%", target.getName());
                                target.sendMessage(prefix + disableFly);
                                target.sendMessage(prefix + disableBy);
                                target.setAllowFlight(false);
                                p.sendMessage(prefix + disableFor);
                                return true;
                            }
                            if (!target.getAllowFlight()) {
                                String prefix = this.plugin.getConfig().getString("Prefix").replace('&', '\u00a7');
                                String enableFly = this.plugin.getConfig().getString("Flyenabled").replace('&', '\u00a7');
                                String enableBy = this.plugin.getConfig().getString("Flyby").replace('&', '\u00a7').replace("%player%", p.getName());
                                String enableFor = this.plugin.getConfig().getString("Flyfor").replace('&', '\u00a7').replace("%target%", target.getName());
                                target.sendMessage(prefix + enableFly);
                                target.sendMessage(prefix + enableBy);
                                target.setAllowFlight(true);
                                p.sendMessage(prefix + enableFor);
                                return true;
                            }
                        }
                    } else {
                        String prefix = this.plugin.getConfig().getString("Prefix").replace('&', '\u00a7');
                        String noPerm = this.plugin.getConfig().getString("Nopermissionmessage").replace('&', '\u00a7');
                        p.sendMessage(prefix + noPerm);
                    }
                } else {
                    // Two or more arguments only show the usage text.
                    String prefix = this.plugin.getConfig().getString("Prefix").replace('&', '\u00a7');
                    String Usage = this.plugin.getConfig().getString("Usage").replace('&', '\u00a7');
                    p.sendMessage(prefix + Usage);
                }
            } else {
                String prefix = this.plugin.getConfig().getString("Prefix").replace('&', '\u00a7');
                String noPerm = this.plugin.getConfig().getString("Nopermissionmessage").replace('&', '\u00a7');
                p.sendMessage(prefix + noPerm);
            }
        }
        // Every handled path returns true, so Bukkit never prints the command's own usage line.
        return true;
    }
}
