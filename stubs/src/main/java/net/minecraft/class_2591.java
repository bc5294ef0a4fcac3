// Stand-in for Minecraft's BlockEntityType (class_2591): only what this mod calls.
package net.minecraft;

import java.util.Set;

public class class_2591<T extends class_2586> {
    private final Set<class_2248> blocks;

    private class_2591(Set<class_2248> blocks) { this.blocks = blocks; }

    /** Whether a block entity of this type may sit in this state. */
    public boolean method_20526(class_2680 state) { return blocks.contains(state.method_26204()); }

    /** BlockEntityFactory. */
    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    /** Builder. */
    public static final class class_2592<T extends class_2586> {
        private final Set<class_2248> blocks;

        private class_2592(Set<class_2248> blocks) { this.blocks = blocks; }

        /** Block entities are made by their block (class_2343); the type keeps the blocks it is valid for. */
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) { return new class_2592<>(Set.of(blocks)); }

        public class_2591<T> build() { return new class_2591<>(blocks); }
    }
}
