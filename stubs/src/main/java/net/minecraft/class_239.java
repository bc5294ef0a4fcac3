// Stand-in for Minecraft's HitResult (class_239): only what this mod calls.
package net.minecraft;

public abstract class class_239 {
    protected class_239(class_243 pos) {}

}
