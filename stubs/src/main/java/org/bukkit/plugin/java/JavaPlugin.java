/*
 * Stand-in for the Bukkit API: a plug-in, described by the plugin.yml of its jar, with its data
 * folder and the config.yml in it, whose defaults are the jar's config.yml.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private static final Map<Class<?>, JavaPlugin> PLUGINS = new HashMap<>();
    //Set by load while the main class is built, so the plug-in has its jar and data folder at once
    private static URLClassLoader loading;
    private static File loadingFolder;

    private final URLClassLoader loader = loading;
    private final File dataFolder = loadingFolder;
    private FileConfiguration config;

    /**
     * Builds the main class that the plugin.yml of a jar or folder names.
     */
    public static JavaPlugin load(File file, File pluginsFolder) throws Exception {
        loading = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        Map<String, Object> description = new Yaml().load(resource("plugin.yml", loading));
        loadingFolder = new File(pluginsFolder, (String) description.get("name"));
        Class<?> main = Class.forName((String) description.get("main"), true, loading);
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        PLUGINS.put(main, plugin);
        return plugin;
    }

    private static InputStream resource(String name, URLClassLoader loader) throws IOException {
        return loader.findResource(name).openStream();
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(PLUGINS.get(clazz));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return dataFolder.getName();
    }

    public FileConfiguration getConfig() {
        if (config == null)
            reloadConfig();
        return config;
    }

    public void reloadConfig() {
        try (InputStream defaults = resource("config.yml", loader)) {
            config = new FileConfiguration(configFile(), defaults);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() {
        if (configFile().exists())
            return;
        try (InputStream in = resource("config.yml", loader)) {
            dataFolder.mkdirs();
            Files.copy(in, configFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            dataFolder.mkdirs();
            getConfig().save(configFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }
}
