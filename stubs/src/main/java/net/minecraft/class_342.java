// Stand-in for Minecraft's TextFieldWidget (class_342): only what this mod calls.
package net.minecraft;

import java.util.function.Consumer;

/** Single-line text field; typing appends at the end while focused, backspace deletes the last character. */
public class class_342 extends class_339 {
    private final class_327 font;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) set(text.substring(0, maxLength));
    }

    public void method_1863(Consumer<String> listener) { this.changedListener = listener; }

    public String method_1882() { return text; }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370() || !field_22763 || chr < ' ' || chr == 127 || chr == '\u00a7') return false;
        if (text.length() < maxLength) set(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370() || !field_22763) return false;
        // Only backspace is handled. The game's text field also handles delete, the arrow keys,
        // home and end, and the select-all, copy, cut and paste shortcuts.
        if (keyCode == 259 && !text.isEmpty()) {
            set(text.substring(0, text.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759,
                method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25303(font, text, method_46426() + 4, method_46427() + (field_22759 - 8) / 2, 0xE0E0E0);
    }

    private void set(String value) {
        if (value.equals(text)) return;
        text = value;
        if (changedListener != null) changedListener.accept(value);
    }
}
