// Stand-in for Minecraft's AbstractBlock (class_4970): only what this mod calls.
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    /** Use with an empty hand or an item the block does not take: PASS by default. */
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { return class_1269.field_5811; }

    /** Settings. */
    public static class class_2251 {
        boolean opaque = true;

        public static class_2251 method_9637() { return new class_2251(); }

        public static class_2251 method_9630(class_4970 block) {
            class_2251 s = new class_2251();
            s.opaque = block.settings.opaque;
            return s;
        }

        public class_2251 method_22488() { opaque = false; return this; }
    }
}
