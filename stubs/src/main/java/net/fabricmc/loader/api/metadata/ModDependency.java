// Stand-in for Fabric Loader's ModDependency: a "depends" entry of a mod.
package net.fabricmc.loader.api.metadata;

public final class ModDependency {
    private final String modId;
    private final String requirement;

    public ModDependency(String modId, String requirement) {
        this.modId = modId;
        this.requirement = requirement;
    }

    public String getModId() {
        return modId;
    }

    @Override
    public String toString() {
        return modId + " " + requirement;
    }
}
