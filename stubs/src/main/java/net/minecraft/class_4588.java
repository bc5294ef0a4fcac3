// Stand-in for Minecraft's VertexConsumer (class_4588): only what this mod calls.
package net.minecraft;

/** Where vertices of one render layer go; nothing is drawn in the stand-in. */
public interface class_4588 {
}
