// Stand-in for Minecraft's Blocks (class_2246): only what this mod calls.
package net.minecraft;

public final class class_2246 {
    private class_2246() {}
    public static final class_2248 field_10124 = reg("air");
    public static final class_2248 field_10340 = reg("stone");
    public static final class_2248 field_9983 = reg("ladder");
    public static final class_2248 field_10219 = reg("grass_block");
    public static final class_2248 field_10056 = reg("stone_bricks");
    public static final class_2248 field_28892 = reg("deepslate_tiles");
    public static final class_2248 field_28900 = reg("polished_deepslate");
    public static final class_2248 field_23873 = reg("polished_blackstone_bricks");
    public static final class_2248 field_10205 = reg("gold_block");
    public static final class_2248 field_10399 = reg("purple_stained_glass");
    public static final class_2248 field_10049 = reg("yellow_stained_glass");
    public static final class_2248 field_10500 = reg("dark_oak_planks");
    public static final class_2248 field_16330 = reg("lectern");
    public static final class_2248 field_16541 = reg("lantern");
    public static final class_2248 field_22110 = reg("soul_lantern");
    public static final class_2248 field_22423 = reg("crying_obsidian");
    public static final class_2248 field_37568 = reg("sculk");
    public static final class_2248 field_10382 = reg("water");

    /**
     * Each block here is a plain block with default settings, so ladder, lantern, lectern and
     * water lack their Minecraft behaviour, properties and block entity.
     */
    private static class_2248 reg(String path) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(path), new class_2248(class_4970.class_2251.method_9637()));
    }
}
