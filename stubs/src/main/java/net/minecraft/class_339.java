// Stand-in for Minecraft's ClickableWidget (class_339): only what this mod calls.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
    private int x, y;
    protected int field_22758, field_22759;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private final class_2561 message;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }
    public int method_25368() { return field_22758; }
    public int method_25364() { return field_22759; }
    public class_2561 method_25369() { return message; }

    @Override public void method_25365(boolean focused) { this.focused = focused; }
    @Override public boolean method_25370() { return focused; }

    @Override
    public boolean method_25405(double mx, double my) {
        return field_22763 && field_22764 && mx >= x && my >= y && mx < x + field_22758 && my < y + field_22759;
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (button != 0 || !method_25405(mx, my)) return false;
        // No click sound is played here, unlike the game's widgets, which play the button-press
        // sound on a successful left click.
        method_25348(mx, my);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {}

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) method_48579(context, mouseX, mouseY, delta);
    }

    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 font = class_310.method_1551().field_1772;
        context.method_25294(x, y, x + field_22758, y + field_22759, field_22763 ? 0xFF6F6F6F : 0xFF2F2F2F);
        context.method_27534(font, message, x + field_22758 / 2, y + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }
}
