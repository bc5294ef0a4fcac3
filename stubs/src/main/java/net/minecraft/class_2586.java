// Stand-in for Minecraft's BlockEntity (class_2586): only what this mod calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected final class_2338 field_11867;
    @Nullable protected class_1937 field_11863;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) { this.type = type; this.field_11867 = pos;
        if (!type.method_20526(state)) throw new IllegalStateException("Invalid block entity " + getClass().getSimpleName() + " state at " + pos + ", got " + state);
    }

    public class_2591<?> method_11017() { return type; }

    public class_2338 method_11016() { return field_11867; }

    public void method_31662(class_1937 world) { field_11863 = world; }

    /**
     * Empty in this stub, whereas the game's markDirty flags this block entity's chunk for saving
     * when it has a world.
     */
    public void method_5431() {}

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {}

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {}

    /** Full NBT (writeNbt output). */
    public class_2487 method_38244(class_7225.class_7874 registryLookup) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registryLookup);
        return nbt;
    }

    public class_2487 method_16887(class_7225.class_7874 registryLookup) { return new class_2487(); }

    @Nullable public class_2596 method_38235() { return null; }
}
