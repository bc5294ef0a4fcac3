// Stand-in for Minecraft's NbtCompound (class_2487): only what this mod calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

/** Typed key/value tag; getters return the type's default (0, false, "", empty) when missing or of another type, as the game does. */
public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override public byte method_10711() { return field_33260; }

    @Override public class_2487 method_10707() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.method_10707()));
        return c;
    }

    public boolean method_33133() { return entries.isEmpty(); }

    @Nullable public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }

    public boolean method_10545(String key) { return entries.containsKey(key); }

    private void put(String key, byte type, Object v) { entries.put(key, new Value(type, v)); }

    public void method_10569(String key, int v) { put(key, field_33253, v); }
    public void method_10582(String key, String v) { put(key, field_33258, v); }
    public void method_10556(String key, boolean v) { put(key, field_33251, (byte) (v ? 1 : 0)); }
    public void method_25927(String key, UUID uuid) { entries.put(key, class_2512.method_25929(uuid)); }

    private Number num(String key) {
        return entries.get(key) instanceof Value v && v.type() >= 1 && v.type() <= 6 ? v.number() : 0;
    }

    public int method_10550(String key) { return num(key).intValue(); }
    public boolean method_10577(String key) { return num(key).byteValue() != 0; }

    public String method_10558(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof String s ? s : "";
    }

    /** UUID stored as a 4-int array; throws when absent, as the game does. */
    public UUID method_25926(String key) {
        class_2520 e = entries.get(key);
        if (e == null) throw new IllegalArgumentException("No UUID under " + key);
        return class_2512.method_25930(e);
    }

    /** List of the given element type, else an empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type)) return l;
        return new class_2499();
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }

    @Override public int hashCode() { return entries.hashCode(); }

    @Override public String toString() { return entries.toString(); }
}
