// Stands in for Fabric Loader: the config folder and the entrypoints that the fabric.mod.json files on the class path name.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    /** The game folder is the working directory. */
    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : modJsons()) {
            JsonElement list = mod.getAsJsonObject("entrypoints").get(key);
            if (list == null) continue;
            for (JsonElement entry : list.getAsJsonArray()) {
                boolean kotlin = entry.isJsonObject() && "kotlin".equals(entry.getAsJsonObject().get("adapter").getAsString());
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    Class<?> c = Class.forName(name);
                    // Each call makes new instances here, whereas Fabric creates each entrypoint
                    // once and reuses it, and entries of the Class::member form are not handled.
                    Object instance = kotlin ? c.getField("INSTANCE").get(null) : c.getDeclaredConstructor().newInstance();
                    entrypoints.add(type.cast(instance));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Entrypoint " + name + " of " + key, e);
                }
            }
        }
        return entrypoints;
    }

    public static List<JsonObject> modJsons() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }
}
