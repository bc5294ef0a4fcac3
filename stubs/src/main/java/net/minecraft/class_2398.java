// Stand-in for Minecraft's ParticleTypes (class_2398): only what this mod calls.
package net.minecraft;

public final class class_2398 {
    private class_2398() {}
    public static final class_2400 field_11207 = reg("end_rod");
    public static final class_2400 field_11249 = reg("witch");
    public static final class_2400 field_11224 = reg("note");

    private static class_2400 reg(String path) { return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(path), new class_2400()); }
}
