// Stand-in for Minecraft's NbtComponent (class_9279): only what this mod calls.
package net.minecraft;

import java.util.function.Consumer;

/** Immutable NBT carried by an item stack (custom data). */
public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487());
    private final class_2487 nbt;

    private class_9279(class_2487 nbt) { this.nbt = nbt; }

    /** Copies the stack's custom data, lets the consumer edit it, stores it back (removed when empty). */
    public static void method_57452(class_9331<class_9279> type, class_1799 stack, Consumer<class_2487> editor) {
        class_2487 copy = stack.method_57825(type, field_49302).method_57463();
        editor.accept(copy);
        if (copy.method_33133()) stack.method_57381(type);
        else stack.method_57379(type, new class_9279(copy));
    }

    public boolean method_57450(String key) { return nbt.method_10545(key); }

    public class_2487 method_57463() { return nbt.method_10707(); }

    @Override public boolean equals(Object o) { return o instanceof class_9279 c && c.nbt.equals(nbt); }

    @Override public int hashCode() { return nbt.hashCode(); }
}
