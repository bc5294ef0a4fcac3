// Stand-in for Minecraft's Registry (class_2378): only what this mod calls.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.jetbrains.annotations.Nullable;

/** A plain two-way registry: id -> value and value -> id, in registration order. */
public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }

    public static <T> T method_39197(class_2378<T> registry, class_5321<T> key, T value) {
        registry.add(key.method_29177(), value);
        return value;
    }

    /**
     * Unlike the game's registries, which refuse new entries once frozen after startup, this stub
     * never freezes, so registration works at any time; duplicate ids or values still throw
     * IllegalStateException.
     */
    private void add(class_2960 id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.method_29177());
        if (ids.containsKey(value)) throw new IllegalStateException("Value registered twice in " + key.method_29177() + ": " + id);
        byId.put(id, value);
        ids.put(value, id);
    }

    /** Id of a value, or null. */
    @Nullable public class_2960 method_10221(T value) { return ids.get(value); }

    /** Value of an id, or null. */
    @Nullable public T method_10223(@Nullable class_2960 id) { return id == null ? null : byId.get(id); }

    public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(byId.get(id)); }

    /** Reference entry by id. */
    public Optional<class_6880<T>> method_55841(class_2960 id) {
        T v = byId.get(id);
        return v == null ? Optional.empty() : Optional.of(class_6880.method_40223(v));
    }

    @Override public java.util.Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
}
