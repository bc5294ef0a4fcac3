// Stand-in for Minecraft's TitleScreen (class_442): only what this mod calls.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43471("narrator.screen.title"));
    }

    /** The menu's own buttons lead to worlds and servers the stand-in does not have; mods add theirs here. */
    @Override
    protected void method_25426() {
    }

    @Override
    public boolean method_25422() { return false; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25303(this.field_22793, "Minecraft 1.21", 2, this.field_22790 - 10, 0xFFFFFF);
    }
}
