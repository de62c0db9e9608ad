/*
 * Stand-in for the Bukkit Server and a Minecraft server: it loads one plug-in, enables it and runs
 * the lines typed at its console.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    //Plug-ins reach this field by reflection, under this name
    private final CommandMap commandMap = new CommandMap();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final File root;
    private final PrintStream out;
    private final ConsoleCommandSender console;
    private JavaPlugin plugin;

    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        console = new ConsoleCommandSender(out);
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine))
            return true;
        sender.sendMessage("Unknown command.");
        return false;
    }

    /**
     * Loads the plug-in in a jar or folder by its plugin.yml, with its data folder in root/plugins/,
     * and enables it.
     */
    public void start(File file) throws Exception {
        plugin = pluginManager.loadPlugin(file, new File(root, "plugins"));
        pluginManager.enablePlugin(plugin);
    }

    /**
     * Runs one typed line: join NAME, perm NAME NODE, inv NAME, NAME /COMMAND, cmdblock COMMAND (run
     * by a command block, whose messages print behind "[@] "), or a console command.
     */
    public void type(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +", 3);
        if (words.length == 2 && words[0].equals("join")) {
            Player player = new Player(words[1], out);
            players.put(words[1].toLowerCase(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words.length == 3 && words[0].equals("perm") && getPlayer(words[1]) != null) {
            getPlayer(words[1]).addPermission(words[2]);
        } else if (words.length == 2 && words[0].equals("inv") && getPlayer(words[1]) != null) {
            out.println(getPlayer(words[1]).getInventory());
        } else if (words.length > 1 && words[1].startsWith("/") && getPlayer(words[0]) != null) {
            dispatchCommand(getPlayer(words[0]), line.trim().substring(words[0].length()).trim().substring(1));
        } else if (words.length > 1 && words[0].equals("cmdblock")) {
            dispatchCommand(new CommandSender("[@] ", out), line.trim().substring(words[0].length()).trim());
        } else if (!words[0].isEmpty()) {
            dispatchCommand(console, line.trim());
        }
    }

    public void stop() {
        pluginManager.disablePlugin(plugin);
    }

    /**
     * Starts with the plug-in jar named by the first argument and runs lines from standard input
     * until "stop" or their end.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        server.start(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
            server.type(line);
        server.stop();
    }
}
