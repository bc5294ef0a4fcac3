// Stand-in for Fabric Loader's ModContainer: a mod's metadata, root path and entrypoint class names.
package net.fabricmc.loader.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.loader.api.metadata.ModMetadata;

/**
 * A final class with a constructor in this stub, whereas Fabric Loader's ModContainer is an
 * interface.
 */
public final class ModContainer {
    private final ModMetadata metadata;
    private final Path root;
    private final Map<String, List<String>> entrypoints;

    public ModContainer(ModMetadata metadata, Path root, Map<String, List<String>> entrypoints) {
        this.metadata = metadata;
        this.root = root;
        this.entrypoints = entrypoints;
    }

    public ModMetadata getMetadata() {
        return metadata;
    }

    public Optional<Path> findPath(String file) {
        if (root == null) return Optional.empty();
        Path p = root.resolve(file.replace("/", root.getFileSystem().getSeparator()));
        return Files.exists(p) ? Optional.of(p) : Optional.empty();
    }

    List<String> entrypoints(String key) {
        return entrypoints.getOrDefault(key, List.of());
    }
}
