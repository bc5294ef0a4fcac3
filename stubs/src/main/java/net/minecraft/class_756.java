// Stand-in for Minecraft's BuiltinModelItemRenderer (class_756): only what this mod calls.
package net.minecraft;

public class class_756 {
}
