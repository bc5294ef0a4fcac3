// Stand-in for Minecraft's PaintingEntity (class_1534): only what this mod calls.
package net.minecraft;

public class class_1534 extends class_1297 {
    private final class_2338 pos;
    private final class_2350 facing;

    public class_1534(class_1937 world, class_2338 pos, class_2350 facing, class_6880<class_1535> variant) {
        super(class_1299.field_6120, world);
        this.pos = pos;
        this.facing = facing;
        method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

    /** A painting whose block is not empty, or that has no block behind it, breaks. */
    @Override public void method_5773() {
        super.method_5773();
        class_2338 behind = pos.method_10069(-facing.method_10148(), 0, -facing.method_10165());
        if (!method_37908().method_8320(pos).method_26215() || method_37908().method_8320(behind).method_26215()) method_31472();
    }
}
