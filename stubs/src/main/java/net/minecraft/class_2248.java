// Stand-in for Minecraft's Block (class_2248): only what this mod calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2248 extends class_4970 implements class_1935 {
    /**
     * A block has this one state only; Minecraft builds a state for each combination of the
     * block's properties.
     */
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(class_4970.class_2251 settings) { super(settings); }

    protected MapCodec<? extends class_2248> method_53969() { return MapCodec.of(s -> this); }

    public final class_2680 method_9564() { return defaultState; }

    public String method_9539() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return id == null ? "block.unregistered" : "block." + id.method_42094();
    }

    @Override public class_1792 method_8389() {
        for (class_1792 item : class_7923.field_41178) if (item instanceof class_1747 b && b.method_7711() == this) return item;
        return class_1802.field_8162;
    }

    @Override public String toString() { class_2960 id = class_7923.field_41175.method_10221(this); return "Block{" + id + "}"; }
}
