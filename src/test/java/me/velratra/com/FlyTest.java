/*
 * Drives the Fly plug-in through StandInServer and compares everything it prints with expected
 * lines. Before each test, start captures standard output and enables the plug-in from the
 * compiled classes in a new temporary plugins folder. run then feeds scripted lines and returns
 * only what they printed.
 */
package me.velratra.com;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;
import standin.StandInServer;

class FlyTest {
    /**
     * PREFIX ends in a colour code, so the edited text '&cUp!' below is expected as PREFIX +
     * "Up!", with no '&' left in the output.
     */
    static final String PREFIX = "\u00a7d[\u00a75Ultimate\u00a7d] \u00a7c";
    static final String NO_PERMISSION = PREFIX + "You don't have permission to execute this command!";
    @TempDir
    File plugins;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    StandInServer server;

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        // onEnable runs here, so the first test can read the config file right after setup;
        // target/classes must already hold the built plug-in and its plugin.yml.
        server = new StandInServer(new File("target/classes"), plugins);
    }

    List<String> run(String... lines) {
        // Clearing first keeps anything printed before this call out of the result.
        out.reset();
        for (String line : lines) server.handle(line);
        return out.toString(StandardCharsets.UTF_8).lines().toList();
    }

    @Test
    void enableWritesDefaultsAndKeepsEdits() throws Exception {
        Path config = plugins.toPath().resolve("Fly/config.yml");
        Map<String, Object> saved = new Yaml().load(Files.readString(config));
        // Enabling saved all 13 default keys, including the node for flying others.
        assertEquals(13, saved.size());
        assertEquals("ulti.fly.others", saved.get("Flypermissionothers"));
        Files.writeString(config, "Flyenabled: '&cUp!'\n");
        // Restarting makes a new server that reads the one-key file and clears the joined players,
        // so Steve joins again.
        start();
        assertEquals(List.of("[Steve] " + PREFIX + "Up!", "Steve can fly: true"), run("join Steve ulti.fly", "Steve /fly"));
        saved = new Yaml().load(Files.readString(config));
        // The save after loading puts the 12 missing defaults back but keeps the edited text.
        assertEquals(13, saved.size());
        assertEquals("&cUp!", saved.get("Flyenabled"));
    }

    @Test
    void flyTogglesOwnFlight() {
        assertEquals(List.of("[Steve] " + PREFIX + "You are now flying!", "Steve can fly: true",
                "[Steve] " + PREFIX + "You are no longer flying!", "Steve can fly: false"),
                run("join Steve ulti.fly", "Steve /fly", "Steve /fly"));
    }

    @Test
    void flyPlayerTogglesTheirFlightAndTellsBoth() {
        // For a target, its two messages come before its flight line, and the sender's
        // confirmation comes last.
        assertEquals(List.of("[Alex] " + PREFIX + "You are now flying!", "[Alex] " + PREFIX + "Flight enabled by Steve",
                "Alex can fly: true", "[Steve] " + PREFIX + "Flight enabled for, Alex",
                "[Alex] " + PREFIX + "You are no longer flying!", "[Alex] " + PREFIX + "Flight disabled by Steve",
                "Alex can fly: false", "[Steve] " + PREFIX + "Flight disabled for, Alex"),
                run("join Steve ulti.fly ulti.fly.others", "join Alex", "Steve /fly Alex", "Steve /fly Alex"));
    }

    @Test
    void errorsAnswerWithConfigTexts() {
        // The bare "fly" comes from the console; "a b" gives two arguments and so the usage text;
        // Alex lacks ulti.fly.others and Bob joined with no node.
        assertEquals(List.of(PREFIX + "You must be a player to execute this command!",
                "[Steve] " + PREFIX + "Nobody is not online!", "[Steve] " + PREFIX + "Usage: /fly <player>",
                "[Alex] " + NO_PERMISSION, "[Bob] " + NO_PERMISSION),
                run("fly", "join Steve ulti.fly ulti.fly.others", "join Alex ulti.fly", "join Bob",
                        "Steve /fly Nobody", "Steve /fly a b", "Alex /fly Steve", "Bob /fly"));
    }
}
