// Stand-in for Wathe's WatheItems: only what this mod calls.
package dev.doctor4t.wathe.index;

import dev.doctor4t.wathe.item.KnifeItem;
import dev.doctor4t.wathe.item.RevolverItem;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class WatheItems {
    public static final class_1792 KNIFE = register("knife", new KnifeItem(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 REVOLVER = register("revolver", new RevolverItem(new class_1792.class_1793().method_7889(1)));

    private WatheItems() {}

    /** Loads the class, which registers the items. */
    public static void initialize() {}

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("wathe", name), item);
    }
}
