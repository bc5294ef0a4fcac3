// Stand-in for Minecraft's BuiltinModelItemRenderer (class_756): only what this mod calls.
package net.minecraft;

public class class_756 {
    /** Host: draws a held stack where the pose stack stands; the plain renderer draws nothing. */
    public void render(class_1799 stack, class_4587 matrices) {}
}
