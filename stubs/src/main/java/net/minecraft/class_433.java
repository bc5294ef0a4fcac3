// Stand-in for Minecraft's GameMenuScreen (class_433): only what this mod calls.
package net.minecraft;

public class class_433 extends class_437 {
    private final boolean showMenu;

    public class_433(boolean showMenu) {
        super(class_2561.method_43471(showMenu ? "menu.game" : "menu.paused"));
        this.showMenu = showMenu;
    }

    @Override
    protected void method_25426() {
        if (showMenu) method_20543();
    }

    /**
     * Only the return-to-game button is added. The game's menu also has options, advancements,
     * statistics and disconnect buttons.
     */
    private void method_20543() {
        this.method_37063(class_4185.method_46430(class_2561.method_43471("menu.returnToGame"), b -> field_22787.method_1507(null))
                .method_46434(this.field_22789 / 2 - 102, this.field_22790 / 4 + 24 - 16, 204, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        if (showMenu) context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 40, 0xFFFFFF);
    }
}
