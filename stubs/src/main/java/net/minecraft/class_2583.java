// Stand-in for Minecraft's Style (class_2583): only what this mod calls.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;
import org.jetbrains.annotations.Nullable;

/** Colour plus modifier formattings; immutable. */
public final class class_2583 {
    /**
     * Holds only colour and modifiers; the game's Style also carries click and hover events,
     * insertion text and a font.
     */
    public static final class_2583 field_24360 = new class_2583(null, EnumSet.noneOf(class_124.class));
    @Nullable private final Integer color;
    private final Set<class_124> modifiers;

    private class_2583(@Nullable Integer color, Set<class_124> modifiers) { this.color = color; this.modifiers = modifiers; }

    public class_2583 method_10977(class_124 f) {
        if (f == class_124.field_1070) return field_24360;
        if (f.method_543()) return new class_2583(f.method_532(), modifiers);
        Set<class_124> m = EnumSet.copyOf(modifiers.isEmpty() ? EnumSet.of(f) : modifiers);
        m.add(f);
        return new class_2583(color, m);
    }

    public class_2583 method_36139(int rgb) { return new class_2583(rgb & 0xFFFFFF, modifiers); }
}
