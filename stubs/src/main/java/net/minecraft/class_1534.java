// Stand-in for Minecraft's PaintingEntity (class_1534): only what this mod calls.
package net.minecraft;

public class class_1534 extends class_1297 {
    private final class_2338 attached;
    private final class_2350 facing;
    private final class_6880<class_1535> variant;

    public class_1534(class_1937 world, class_2338 pos, class_2350 facing, class_6880<class_1535> variant) {
        super(class_1299.field_6120, world);
        this.attached = pos; this.facing = facing; this.variant = variant;
        method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

}
