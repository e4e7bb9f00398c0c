// Stand-in Bukkit server, not a Minecraft server: loads one plug-in jar (or classes folder) as a
// server does and takes commands on standard input: "join NAME [PERMISSION...]", "NAME /COMMAND
// [ARGS...]" from a player, "COMMAND [ARGS...]" from the console, and "stop".
package standin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    public final JavaPlugin plugin;

    public StandInServer(File path, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, StandInServer.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            plugin.commands.put((String) name, new PluginCommand((String) name));
        }
        Bukkit.players.clear();
        plugin.onEnable();
    }

    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join")) {
            // Permissions are only the nodes listed after the name; unlike Bukkit, nothing is
            // granted by operator status or plugin.yml defaults.
            Bukkit.players.put(words[1].toLowerCase(), new StandInPlayer(words[1], List.of(words).subList(2, words.length)));
            return;
        }
        CommandSender sender = System.out::println;
        int at = 0;
        if (words.length > 1 && words[1].startsWith("/")) {
            sender = Bukkit.getPlayer(words[0]);
            at = 1;
        }
        String label = words[at].replaceFirst("^/", "");
        PluginCommand command = plugin.commands.get(label.toLowerCase());
        if (sender == null) {
            System.out.println(words[0] + " is not online");
        } else if (command == null) {
            System.out.println("Unknown command: " + label);
        } else {
            // The boolean result is dropped, where Bukkit sends the command's plugin.yml usage
            // text when it is false.
            command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        File path = new File(args[0]).getAbsoluteFile();
        StandInServer server = new StandInServer(path, path.getParentFile());
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop"); ) {
            if (!line.isBlank()) server.handle(line);
        }
        server.plugin.onDisable();
    }

    static class StandInPlayer implements Player {
        private final String name;
        private final List<String> permissions;
        private boolean flight;

        StandInPlayer(String name, List<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        public boolean hasPermission(String node) {
            return permissions.contains(node);
        }

        public boolean getAllowFlight() {
            return flight;
        }

        public void setAllowFlight(boolean flight) {
            this.flight = flight;
            // Bukkit's player prints nothing here; this line lets output show each flight change.
            System.out.println(name + " can fly: " + flight);
        }

        public String getName() {
            return name;
        }

        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }
    }
}
