/*
 * Stand-in for the Bukkit API: loads, enables and disables plug-ins and hands events to their
 * listeners.
 */
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    public JavaPlugin loadPlugin(File file, File pluginsFolder) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(file, pluginsFolder);
        plugins.put(plugin.getName(), plugin);
        return plugin;
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.onEnable();
    }

    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        listeners.values().removeIf(owner -> owner == plugin);
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    //Hands the event to each @EventHandler method that takes its type
    public void callEvent(Object event) throws ReflectiveOperationException {
        // Scans public methods on every call, in registration order, ignoring priority; Bukkit
        // also finds non-public handlers and orders them by EventPriority.
        for (Listener listener : new ArrayList<>(listeners.keySet()))
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(listener, event);
    }
}
