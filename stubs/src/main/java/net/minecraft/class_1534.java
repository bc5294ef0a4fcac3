// Stand-in for Minecraft's PaintingEntity (class_1534): only what this mod calls.
package net.minecraft;

public class class_1534 extends class_1297 {
    public class_1534(class_1937 world, class_2338 pos, class_2350 facing, class_6880<class_1535> variant) {
        super(class_1299.field_6120, world);
        method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

}
