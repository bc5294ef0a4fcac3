// Stand-in for Minecraft's StatusEffects (class_1294): only what this mod calls.
package net.minecraft;

public final class class_1294 {
    private class_1294() {}
    public static final class_6880<class_1291> field_38092 = class_6880.method_40223(new class_1291(class_2960.method_60656("darkness")));
}
