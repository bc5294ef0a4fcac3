// Stand-in for Minecraft's TextRenderer (class_327): only what this mod calls.
package net.minecraft;

/** Fixed-width font: every visible glyph is 6 px wide, lines are 9 px high; formatting codes take no room. */
public class class_327 {
    public static final int GLYPH_WIDTH = 6;
    public final int field_2000 = 9;

    public int method_1727(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') { i++; continue; }
            if (!Character.isLowSurrogate(text.charAt(i))) w += GLYPH_WIDTH;
        }
        return w;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /** The longest prefix that fits in maxWidth. */
    public String method_27523(String text, int maxWidth) {
        int end = 0;
        while (end < text.length() && method_1727(text.substring(0, end + 1)) <= maxWidth) end++;
        return text.substring(0, end);
    }
}
