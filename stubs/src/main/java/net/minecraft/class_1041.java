// Stand-in for Minecraft's Window (class_1041): only what this mod calls.
package net.minecraft;

public class class_1041 {
    private int scaledWidth = 427, scaledHeight = 240;

    public int method_4486() { return scaledWidth; }
    public int method_4502() { return scaledHeight; }

    /** Host setter: the GUI-scaled size. */
    public void setScaledSize(int width, int height) {
        this.scaledWidth = width;
        this.scaledHeight = height;
    }
}
