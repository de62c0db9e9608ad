/*
 * Checks the plug-in's console, player and command-block behaviour by driving the org.bukkit
 * Server over a temporary folder and comparing everything it prints. start can rewrite config.yml
 * first, then loads the compiled classes from target/classes. type clears the captured output,
 * feeds lines one by one and returns what they printed, so each assertion sees only its own lines.
 * join uses type to add a player and grant permission nodes, and edit changes the config on disk.
 * Calling start a second time builds a fresh server over the same folder, so the config left by
 * the first run is the one the edits change.
 */
package de.zalrivik.playerheads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each command and join event of the plug-in, loaded from plugin.yml by the stand-in server, with typed lines.
 */
public class PlayerHeadsTest {
    /**
     * The plug-in's message prefix as printed, with section signs in place of colour codes; every
     * plug-in message the tests expect starts with it.
     */
    private static final String PREFIX = "§8[§6PlayerHeads§8] ";
    private static final String USE = "playerheads.use";
    private static final String OP = "playerheads.admin";
    /**
     * How an inventory prints the head of Notch: the stack's type, amount and damage, then the
     * skull's display name and owner.
     */
    private static final String NOTCH = "SKULL_ITEM x1 damage 3 name §6Notch owner Notch";

    /**
     * JUnit makes a new empty folder before each test and deletes it after, so every test begins
     * without a config.yml.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Collects console and player messages alike; both the PrintStream and the reads use UTF-8, so
     * the section signs compare correctly.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Replaced on every start; type and join always act on the latest server.
     */
    private Server server;

    /**
     * Starts a server on the built plug-in after replacing each pair of texts in config.yml on disk
     */
    private void start(String... edits) throws Exception {
        // With no pairs, config.yml is left as it is, or absent in a new folder.
        if (edits.length > 0)
            edit(edits);
        server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
        // Loads the plug-in from the compiled classes, so the build must have run first; enabling
        // prints straight into out.
        server.start(new File("target/classes"));
    }

    private String type(String... lines) throws Exception {
        out.reset();
        for (String line : lines)
            server.type(line);
        // Holds only what these lines printed, since out was cleared first.
        return out.toString("UTF-8");
    }

    private void join(String name, String... nodes) throws Exception {
        // Output from joining and granting is dropped, because the next type call clears out.
        type("join " + name);
        for (String node : nodes)
            type("perm " + name + " " + node);
    }

    private Path config() {
        // Assumes the plug-in's data folder, plugins/ plus the name in plugin.yml, is PlayerHeads.
        return folder.getRoot().toPath().resolve("plugins/PlayerHeads/config.yml");
    }

    private String configText() throws Exception {
        return new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
    }

    private void edit(String... pairs) throws Exception {
        // If the plug-in has not written its config yet, the packaged defaults are copied in so
        // the pairs have text to replace.
        if (!Files.exists(config())) {
            Files.createDirectories(config().getParent());
            Files.copy(Paths.get("target/classes/config.yml"), config());
        }
        String text = configText();
        // pairs holds search and replacement texts in turn, and each replace hits every
        // occurrence; an odd count throws ArrayIndexOutOfBoundsException on the last index.
        for (int i = 0; i < pairs.length; i += 2)
            text = text.replace(pairs[i], pairs[i + 1]);
        // A running plug-in sees the rewrite only after a reload or a new start.
        Files.write(config(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String says(String name, String message) {
        // Example: says("Alice", "x") gives "[Alice] " + PREFIX + "x\n", the line a player's
        // message prints as.
        return "[" + name + "] " + PREFIX + message + "\n";
    }

    @Test
    public void enablesWithConfigAndCommand() throws Exception {
        start();
        // Enabling prints exactly one console line.
        assertEquals(PREFIX + "§aWas successfully loaded!\n", out.toString("UTF-8"));
        assertTrue(configText().contains("CommandName: ph\n"));
        String console = PREFIX + "§cOnly a player can get heads!\n";
        // ph, head and playerhead refuse the console alike, and a command block, printing behind
        // "[@] ", gets the same refusal.
        assertEquals(console + console + console + "[@] " + console, type("ph", "head", "playerhead", "cmdblock ph Notch"));
        // Cleared so that only the disable message remains.
        out.reset();
        server.stop();
        assertEquals(PREFIX + "§aWas successfully disabled!\n", out.toString("UTF-8"));
    }

    @Test
    public void helpPage() throws Exception {
        start();
        join("Alice", USE);
        String help = type("Alice /ph");
        assertTrue(help.startsWith("[Alice] " + PREFIX + "\n[Alice] §ePermission§8: §6playerheads.use\n"
                + "[Alice] §ePermissionOP§8: §6playerheads.admin\n[Alice] §eDescription§8: §6Get different playerheads\n"));
        // Splitting on the usage marker gives one more piece than there are matches, so this means
        // six usage lines.
        assertEquals(6, help.split("§eUsage§8: §6/ph ").length - 1);
        assertTrue(help.endsWith("[Alice] §eAliases§8:\n[Alice] §6head\n[Alice] §6playerhead\n[Alice] " + PREFIX + "\n"));
        // Extra arguments that match nothing still give the same help page.
        assertEquals(help, type("Alice /ph a b c d"));
    }

    @Test
    public void headForOneself() throws Exception {
        start();
        join("Alice", USE);
        // By default the head goes among the items and the helmet stays empty.
        assertEquals(says("Alice", "§aYou got the head of §6Notch§a!") + "helmet: null\nitems: [" + NOTCH + "]\n",
                type("Alice /ph Notch", "inv Alice"));
        start("AutoWear: false", "AutoWear: true");
        join("Alice", USE);
        // With AutoWear on, two heads in a row leave one worn and one among the items.
        assertTrue(type("Alice /ph Notch", "Alice /ph Notch", "inv Alice").endsWith("helmet: " + NOTCH + "\nitems: [" + NOTCH + "]\n"));
    }

    @Test
    public void headForAnotherPlayer() throws Exception {
        start();
        join("Alice", USE);
        join("Bob");
        // Carol never joined, so nothing is given and only the refusal prints.
        assertEquals(says("Alice", "§cThat player is not online!"), type("Alice /ph Carol Notch"));
        // The target is found regardless of case: bob finds Bob.
        assertEquals(says("Bob", "§aYou got the head of §6Notch§a!") + "helmet: null\nitems: [" + NOTCH + "]\n",
                type("Alice /ph bob Notch", "inv Bob"));
    }

    @Test
    public void blockedHeads() throws Exception {
        start();
        join("Alice", USE);
        join("Bob");
        String blocked = says("Alice", "§cThat head is blocked!");
        // Blocked names match regardless of case, for oneself and for another player, and no item
        // is given.
        assertEquals(blocked + blocked + "helmet: null\nitems: []\n",
                type("Alice /ph dinnerbone", "Alice /ph Bob DINNERBONE", "inv Bob"));
        start("BlockHead: true", "BlockHead: false");
        join("Alice", USE);
        assertTrue(type("Alice /ph Dinnerbone", "inv Alice").endsWith("owner Dinnerbone]\n"));
    }

    @Test
    public void blockList() throws Exception {
        start();
        join("Alice", USE, OP);
        assertTrue(type("Alice /ph block add Herobrine").endsWith(says("Alice", "§aThe head is blocked now.")));
        // An entry differing only in case is added as a new one, as the next line shows.
        type("Alice /ph block add herobrine");
        assertTrue(configText().contains("- Dinnerbone\n- Herobrine\n- herobrine\n"));
        assertEquals(says("Alice", "§eBlocked heads:") + "[Alice] §eDinnerbone\n[Alice] §eHerobrine\n[Alice] §eherobrine\n",
                type("Alice /ph block show list"));
        // HEROBRINE removes Herobrine but leaves herobrine, so removal ignores case yet takes out
        // one entry only.
        assertTrue(type("Alice /ph block remove HEROBRINE").endsWith(says("Alice", "§aThe head is not blocked any more.")));
        assertTrue(configText().contains("- Dinnerbone\n- herobrine\n"));
    }

    @Test
    public void reloadUsesEditedConfig() throws Exception {
        start();
        join("Alice", USE, OP);
        // Blocks Steve, changes the message text and renames the playerhead alias to skull, all on
        // disk.
        edit("- Dinnerbone", "- Dinnerbone\n- Steve", "You got", "Here is", "- playerhead", "- skull");
        assertTrue(type("Alice /ph reload").endsWith("[Alice] " + PREFIX + "§aConfig reloaded!\n"));
        assertEquals(says("Alice", "§cThat head is blocked!"), type("Alice /ph steve"));
        assertEquals(says("Alice", "§aHere is the head of §6Notch§a!"), type("Alice /skull Notch"));
        type("Alice /ph block add Herobrine");
        // Adding saves the list read at reload, so Steve from the edit is kept.
        assertTrue(configText().contains("- Dinnerbone\n- Steve\n- Herobrine\n"));
    }

    @Test
    public void aliases() throws Exception {
        start();
        join("Alice", USE);
        String head = says("Alice", "§aYou got the head of §6Notch§a!");
        // Command names match regardless of case and also under the ph: prefix.
        assertEquals(head + head, type("Alice /HEAD Notch", "Alice /ph:ph Notch"));
    }

    @Test
    public void refusals() throws Exception {
        start();
        join("Alice");
        join("Bob", USE);
        String alice = says("Alice", "§cYou do not have permission to do that!");
        // Without playerheads.use even the help page is refused.
        assertEquals(alice + alice + alice + alice, type("Alice /ph", "Alice /ph Notch", "Alice /ph Bob Notch", "Alice /ph reload"));
        String bob = says("Bob", "§cYou do not have permission to do that!");
        // playerheads.use alone covers neither reload nor block.
        assertEquals(bob + bob, type("Bob /ph reload", "Bob /ph block add Notch"));
    }

    @Test
    public void headOnJoin() throws Exception {
        start();
        // AddHeadOnJoin is off by default, so joining gives nothing.
        assertEquals("helmet: null\nitems: []\n", type("join Alice", "inv Alice"));
        start("AddHeadOnJoin: false", "AddHeadOnJoin: true");
        join("Alice", USE, OP);
        type("Alice /ph reload");
        // Each joining player then gets one MHF_Question head among the items, none worn.
        assertEquals("helmet: null\nitems: [SKULL_ITEM x1 damage 3 name §6MHF_Question owner MHF_Question]\n",
                type("join Bob", "inv Bob"));
    }
}
