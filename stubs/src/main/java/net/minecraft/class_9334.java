// Stand-in for Minecraft's DataComponentTypes (class_9334): only what this mod calls.
package net.minecraft;

public final class class_9334 {
    private class_9334() {}
    public static final class_9331<class_9279> field_49628 = new class_9331<>("minecraft:custom_data");
}
