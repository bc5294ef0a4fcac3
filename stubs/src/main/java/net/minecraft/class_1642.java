// Stand-in for Minecraft's ZombieEntity (class_1642): only what this mod calls.
package net.minecraft;

public class class_1642 extends class_1309 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) { super(type, world); }

    public void method_5977(boolean aiDisabled) {}
    public void method_5971() {}

    @Override public void method_6078(class_1282 source) { method_31472(); }
}
