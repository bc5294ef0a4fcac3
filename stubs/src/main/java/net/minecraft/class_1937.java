// Stand-in for Minecraft's World (class_1937): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

/** Block states, block entities, entities, random, time; sounds and particles are logged as readable strings. */
public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_5819 random = class_5819.method_43049(0x5eed);
    protected long time;
    private final List<String> sounds = new ArrayList<>(), particles = new ArrayList<>();

    protected class_1937(class_5321<class_1937> key, boolean isClient) { this.key = key; this.field_9236 = isClient; }

    public boolean method_8608() { return field_9236; }

    public class_5321<class_1937> method_27983() { return key; }

    /** The server of a server world, else null. */
    @Nullable public net.minecraft.server.MinecraftServer method_8503() { return null; }

    private final class_269 scoreboard = new class_269();

    public class_269 method_8428() { return scoreboard; }

    @Nullable public class_1657 method_18470(java.util.UUID uuid) {
        for (class_1657 p : method_18456()) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public class_5455 method_30349() { return class_5455.shared(); }

    public class_5819 method_8409() { return random; }

    public long method_8510() { return time; }

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }

    /** Sets the state; a block-entity block gets a fresh block entity, any other block drops the old one. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_26215()) blocks.remove(pos); else blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 be = provider.method_10123(pos, state);
            if (be != null) { be.method_31662(this); blockEntities.put(pos, be); }
        }
        return true;
    }

    @Nullable public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /** Adds an entity to this world. */
    public boolean method_8649(class_1297 entity) {
        if (entities.contains(entity)) return false;
        entity.method_51502(this);
        entities.add(entity);
        return true;
    }

    /** Host: removes an entity object from this world (teleport away, leave). */
    public void removeEntity(class_1297 entity) { entities.remove(entity); }

    /** Entities of this world that are not removed. */
    public List<class_1297> entities() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities) if (!e.method_31481()) out.add(e);
        return out;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p) out.add(p);
        return out;
    }

    /** Plays a sound heard around (x, y, z) by everyone except {@code except}. */
    public void method_43128(@Nullable class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(String.format(Locale.ROOT, "%s %s at %.2f %.2f %.2f volume %.2f pitch %.2f%s", sound.method_14833(), category.method_14840(),
                x, y, z, volume, pitch, except == null ? "" : " except " + except.method_5476().getString()));
    }

    protected void logParticle(String line) { particles.add(line); }

    protected void logSound(String line) { sounds.add(line); }

    /** Host: sounds played in this world, oldest first. */
    public List<String> sounds() { return Collections.unmodifiableList(sounds); }

    /** Host: particles spawned in this world, oldest first. */
    public List<String> particles() { return Collections.unmodifiableList(particles); }

    @Override public String toString() { return getClass().getSimpleName() + "[" + key.method_29177() + "]"; }
}
