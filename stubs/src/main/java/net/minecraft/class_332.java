// Stand-in for Minecraft's DrawContext (class_332): only what this mod calls.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Records what is drawn, in screen coordinates after the matrix stack, as a readable list.
 * Anything wholly outside the current scissor rectangle is clipped away.
 */
public class class_332 {
    /** kind: text, fill, gradient, texture, item, tooltip. For a gradient, text holds the end colour in hex. */
    public record Drawn(String kind, String text, int x, int y, int x2, int y2, int color) {}

    private final class_4587 matrices = new class_4587();
    private final List<Drawn> drawn = new ArrayList<>();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public List<Drawn> drawn() { return drawn; }

    public class_4587 method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        add("fill", "", x1, y1, x2, y2, color);
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        add("gradient", Integer.toHexString(colorEnd), x1, y1, x2, y2, colorStart);
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        add("texture", texture.toString(), x, y, x + width, y + height, -1);
    }

    public int method_25303(class_327 font, String text, int x, int y, int color) {
        add("text", text, x, y, x + font.method_1727(text), y + font.field_2000, color);
        return x + font.method_1727(text) + 1;
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        return method_25303(font, text.getString(), x, y, color);
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        method_25303(font, text, centerX - font.method_1727(text) / 2, y, color);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_25300(font, text.getString(), centerX, y, color);
    }

    public void method_51438(class_327 font, class_2561 text, int x, int y) {
        String s = text.getString();
        // The tooltip is always placed 12 right of and 12 above the given point, with no shift to
        // keep it on screen. The game moves a tooltip that would run past the screen edge.
        add("tooltip", s, x + 12, y - 12, x + 12 + font.method_1727(s), y - 12 + font.field_2000, -1);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        add("item", class_7923.field_41178.method_10221(stack.method_7909()) + " x" + stack.method_7947(), x, y, x + 16, y + 16, -1);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        float[] a = matrices.transform(x1, y1, 0), b = matrices.transform(x2, y2, 0);
        int[] r = {(int) a[0], (int) a[1], (int) b[0], (int) b[1]};
        int[] outer = scissors.peek();
        if (outer != null)
            r = new int[]{Math.max(r[0], outer[0]), Math.max(r[1], outer[1]), Math.min(r[2], outer[2]), Math.min(r[3], outer[3])};
        scissors.push(r);
    }

    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    private void add(String kind, String text, int x1, int y1, int x2, int y2, int color) {
        float[] a = matrices.transform(x1, y1, 0), b = matrices.transform(x2, y2, 0);
        int ax = Math.round(a[0]), ay = Math.round(a[1]), bx = Math.round(b[0]), by = Math.round(b[1]);
        int[] s = scissors.peek();
        if (s != null && (Math.max(ax, bx) <= s[0] || Math.min(ax, bx) >= s[2] || Math.max(ay, by) <= s[1] || Math.min(ay, by) >= s[3]))
            return;
        drawn.add(new Drawn(kind, text, ax, ay, bx, by, color));
    }
}
