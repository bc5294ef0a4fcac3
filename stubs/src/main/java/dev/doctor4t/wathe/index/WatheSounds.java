// Stand-in for Wathe's WatheSounds: only what this mod calls.
package dev.doctor4t.wathe.index;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class WatheSounds {
    public static final class_3414 ITEM_BAT_HIT = register("item.bat.hit");

    private WatheSounds() {}

    /** Loads the class, which registers the sounds. */
    public static void initialize() {}

    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655("wathe", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
