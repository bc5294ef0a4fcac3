// Stand-in for Minecraft's Registries (class_7923): only what this mod calls.
package net.minecraft;

/** Static registries, filled by the entrypoints once per JVM. */
public final class class_7923 {
    private class_7923() {}
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197);
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_7924.field_41254);
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(class_7924.field_41255);
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_7924.field_41225);
    public static final class_2378<class_2396<?>> field_41180 = new class_2378<>(class_7924.field_41210);
    public static final class_2378<class_1761> field_44687 = new class_2378<>(class_7924.field_44688);
}
