// Stand-in for Minecraft's Screen (class_437): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Lays the screen out at the given size (called when it is opened). */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {}

    protected void method_41843() {
        method_37067();
        method_25426();
    }

    protected void method_37067() {
        children.clear();
        drawables.clear();
        focused = null;
    }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    public List<? extends class_364> method_25396() { return children; }

    public void method_25395(class_364 element) {
        if (focused != null) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 d : List.copyOf(drawables)) d.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22787 != null && field_22787.field_1687 != null)
            context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    public boolean method_25421() { return true; }

    public boolean method_25422() { return true; }

    public void method_25393() {}

    public void method_25432() {}

    public void method_25419() {
        field_22787.method_1507(null);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(children))
            if (child.method_25402(mouseX, mouseY, button)) {
                if (children.contains(child)) method_25395(child);
                return true;
            }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Every child under the cursor is tried in turn until one takes the scroll. The game asks
        // only the first child under the cursor.
        for (class_364 child : List.copyOf(children))
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount))
                return true;
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // Tab and arrow-key focus navigation is not done here. The game's screens move focus
        // between children on those keys before passing them to the focused element.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    @Override public void method_25365(boolean focused) {}
}
