/*
 * Stand-in for the Bukkit API: the top-level values of a YAML file, with defaults to fall back on.
 * It is its own options().
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults;
    private boolean copyDefaults;

    public FileConfiguration(File file, InputStream defaults) throws IOException {
        if (file.exists())
            values.putAll(new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        this.defaults = new Yaml().load(defaults);
    }

    //Writes the values, and the defaults while copyDefaults is on
    public void save(File file) throws IOException {
        Map<String, Object> all = new LinkedHashMap<>(copyDefaults ? defaults : Collections.emptyMap());
        all.putAll(values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.write(file.toPath(), new Yaml(options).dump(all).getBytes(StandardCharsets.UTF_8));
    }

    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    //The stand-in keeps no header comments, so there is no header to copy
    public FileConfiguration copyHeader(boolean value) {
        return this;
    }

    public boolean isSet(String path) {
        return values.containsKey(path) || copyDefaults && defaults.containsKey(path);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public String getString(String path) {
        return get(path) == null ? null : get(path).toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    //A new list of the path's items, empty if it holds no list
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List)
            for (Object item : (List<?>) get(path))
                list.add(String.valueOf(item));
        return list;
    }
}
