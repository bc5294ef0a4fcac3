// Stand-in for Fabric Loader's ModMetadata: what a fabric.mod.json (or a stand-in mod) declares.
package net.fabricmc.loader.api.metadata;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import net.fabricmc.loader.api.Version;

/**
 * A final class built from its fields in this stub, whereas Fabric Loader's ModMetadata is an
 * interface.
 */
public final class ModMetadata {
    private final String id, name, description;
    private final Version version;
    private final List<ModDependency> depends;
    private final Map<String, CustomValue> custom;

    public ModMetadata(String id, String name, String description, Version version, List<ModDependency> depends, Map<String, CustomValue> custom) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.version = version;
        this.depends = List.copyOf(depends);
        this.custom = Map.copyOf(custom);
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public Version getVersion() { return version; }
    public Collection<ModDependency> getDepends() { return depends; }
    public CustomValue getCustomValue(String key) { return custom.get(key); }
}
