// Stand-in for Minecraft's RenderTickCounter (class_9779): only what this mod calls.
package net.minecraft;

public interface class_9779 {
}
