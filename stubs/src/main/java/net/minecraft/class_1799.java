// Stand-in for Minecraft's ItemStack (class_1799): only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);
    @Nullable private final class_1792 item;
    private int count;
    /**
     * Starts empty, so an item's default components are absent, unlike Minecraft, where a stack
     * reads them from its item.
     */
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(@Nullable class_1935 item, int count) { this.item = item == null ? null : item.method_8389(); this.count = count; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }

    public boolean method_31574(class_1792 other) { return method_7909() == other; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public void method_7939(int count) { if (this != field_8037) this.count = count; }

    public void method_7934(int amount) { method_7939(count - amount); }

    public void method_7933(int amount) { method_7939(count + amount); }

    /**
     * Reads the item's setting, not a max-stack-size component, so setting that component on a
     * stack changes nothing here.
     */
    public int method_7914() { return method_7960() ? 64 : item.method_7882(); }

    /** Splits off up to amount items into a new stack. */
    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 out = method_46651(n);
        method_7934(n);
        return out;
    }

    public class_1799 method_7972() { return method_46651(method_7947()); }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 c = new class_1799(item, count);
        c.components.putAll(components);
        return c;
    }

    @SuppressWarnings("unchecked")
    @Nullable public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }

    public <T> T method_57825(class_9331<? extends T> type, T fallback) { T v = method_57824(type); return v != null ? v : fallback; }

    public <T> void method_57379(class_9331<? super T> type, @Nullable T value) {
        if (this == field_8037) return;
        if (value == null) components.remove(type); else components.put(type, value);
    }

    public void method_57381(class_9331<?> type) { components.remove(type); }

    /** Same item and components (count ignored). */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || a.components.equals(b.components));
    }

    @Override public String toString() { return method_7947() + " " + class_7923.field_41178.method_10221(method_7909()); }
}
