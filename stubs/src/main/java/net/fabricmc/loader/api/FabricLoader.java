// Stand-in for Fabric Loader: finds the mods by their fabric.mod.json on the class path, knows the stand-in mods, creates entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.loader.api.metadata.CustomValue;
import net.fabricmc.loader.api.metadata.ModDependency;
import net.fabricmc.loader.api.metadata.ModMetadata;

/**
 * Unlike Fabric Loader, where FabricLoader is an interface backed by the loader, this is a class
 * that builds its own mod list on the first getInstance.
 */
public final class FabricLoader {
    private static FabricLoader instance;

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private final Map<String, Object> entrypointInstances = new HashMap<>();

    public static synchronized FabricLoader getInstance() {
        if (instance == null) instance = new FabricLoader();
        return instance;
    }

    private FabricLoader() {
        try {
            standIn("minecraft", "Minecraft", "1.21", Map.of());
            standIn("fabricloader", "Fabric Loader", "0.16.9", Map.of());
            standIn("fabric-api", "Fabric API", "0.102.0+1.21", Map.of());
            standIn("cardinal-components", "Cardinal Components API", "6.1.0", Map.of());
            standIn("geckolib", "GeckoLib", "4.5.8", Map.of());
            standIn("voicechat", "Simple Voice Chat", "2.6.0", Map.of());
            standIn("wathe", "Wathe", "1.0.0", Map.of(
                    "main", List.of("dev.doctor4t.wathe.Wathe"),
                    "cardinal-components-entity", List.of("dev.doctor4t.wathe.cca.WatheComponents"),
                    "cardinal-components-world", List.of("dev.doctor4t.wathe.cca.WatheComponents")),
                    "minecraft", "fabric-api", "cardinal-components");
            standIn("harpymodloader", "Harpy Mod Loader", "1.0.0", Map.of(
                    "main", List.of("org.agmas.harpymodloader.Harpymodloader"),
                    "cardinal-components-world", List.of("org.agmas.harpymodloader.component.HarpyComponents")),
                    "wathe");
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) readMod(url);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void standIn(String id, String name, String version, Map<String, List<String>> entrypoints, String... depends) throws IOException {
        List<ModDependency> deps = new ArrayList<>();
        // Dependencies are only recorded, never resolved, whereas Fabric Loader refuses to start
        // when one is missing.
        for (String d : depends) deps.add(new ModDependency(d, "*"));
        ModMetadata meta = new ModMetadata(id, name, "Stand-in for " + name + ".", parse(version), deps, Map.of());
        mods.put(id, new ModContainer(meta, standInRoot(id), entrypoints));
    }

    /** A stand-in mod's root holds only its own namespace of the class path's assets and data (linked). */
    private static Path standInRoot(String id) throws IOException {
        Path root = null;
        for (String top : new String[]{"assets", "data"}) {
            URL url = FabricLoader.class.getClassLoader().getResource(top + "/" + id);
            if (url == null || !"file".equals(url.getProtocol())) continue;
            if (root == null) {
                root = Files.createTempDirectory("standin-mod-" + id);
                root.toFile().deleteOnExit();
            }
            Files.createDirectories(root.resolve(top)).toFile().deleteOnExit();
            Files.createSymbolicLink(root.resolve(top).resolve(id), Path.of(URI.create(url.toString()))).toFile().deleteOnExit();
        }
        // This is null when neither assets nor data for the id is found as a file URL, whereas
        // Fabric Loader gives every mod a root path.
        return root;
    }

    private void readMod(URL url) throws IOException {
        JsonObject json;
        try (InputStream in = url.openStream()) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String id = json.get("id").getAsString();
        List<ModDependency> deps = new ArrayList<>();
        if (json.has("depends")) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("depends").entrySet()) deps.add(new ModDependency(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        }
        Map<String, CustomValue> custom = new HashMap<>();
        if (json.has("custom")) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("custom").entrySet()) custom.put(e.getKey(), new CustomValue(e.getValue()));
        }
        Map<String, List<String>> entrypoints = new HashMap<>();
        if (json.has("entrypoints")) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("entrypoints").entrySet()) {
                List<String> classes = new ArrayList<>();
                // An object entry keeps only its value, so any language adapter named there is
                // ignored.
                for (JsonElement c : e.getValue().getAsJsonArray()) classes.add(c.isJsonObject() ? c.getAsJsonObject().get("value").getAsString() : c.getAsString());
                entrypoints.put(e.getKey(), classes);
            }
        }
        ModMetadata meta = new ModMetadata(id, json.has("name") ? json.get("name").getAsString() : id,
                json.has("description") ? json.get("description").getAsString() : "", parse(json.get("version").getAsString()), deps, custom);
        // A repeated id replaces the earlier mod here, whereas Fabric Loader stops on duplicate
        // mod ids.
        mods.put(id, new ModContainer(meta, rootOf(url), entrypoints));
    }

    /** The class-path entry that holds this fabric.mod.json. */
    private static Path rootOf(URL url) throws IOException {
        URI uri = URI.create(url.toString());
        if ("jar".equals(uri.getScheme())) {
            try {
                return Path.of(uri).getFileSystem().getPath("/");
            } catch (FileSystemNotFoundException e) {
                return FileSystems.newFileSystem(uri, Map.of()).getPath("/");
            }
        }
        return Path.of(uri).getParent();
    }

    private static Version parse(String version) {
        try {
            return Version.parse(version);
        } catch (VersionParsingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public Collection<ModContainer> getAllMods() {
        return Collections.unmodifiableCollection(mods.values());
    }

    /** The directory named by the system property {@code wathe.configDir}, else {@code run/config}. */
    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("wathe.configDir", "run/config"));
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    /** Every entrypoint of that key, stand-in mods first, one instance per class. */
    public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (ModContainer mod : mods.values()) {
            for (String name : mod.entrypoints(key)) {
                Object o = entrypointInstances.computeIfAbsent(name, n -> {
                    try {
                        // Each name is loaded as a class and built with its no-argument
                        // constructor, so method and field references, which Fabric Loader
                        // accepts, fail here.
                        return Class.forName(n, true, FabricLoader.class.getClassLoader()).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Entrypoint " + key + " of " + mod.getMetadata().getId() + ": " + n, e);
                    }
                });
                result.add(type.cast(o));
            }
        }
        return result;
    }
}
