// Stand-in for Minecraft's InGameHud (class_329): only what this mod calls.
package net.minecraft;

public class class_329 {
    private final class_310 client;
    /** Chat lines shown, and the action-bar message shown now. */
    public final java.util.List<String> chat = new java.util.ArrayList<>();
    public class_2561 overlayMessage;

    public class_329(class_310 client) {
        this.client = client;
    }

    /** Draws the HUD: hotbar items, the action-bar message and the last chat lines. */
    public void method_55805(class_332 context, class_9779 tickCounter) {
        if (client.field_1690.field_1842 || client.field_1724 == null) return;
        int w = client.method_22683().method_4486(), h = client.method_22683().method_4502();
        for (int i = 0; i < 9; i++) {
            class_1799 stack = client.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960()) context.method_51427(stack, w / 2 - 88 + i * 20, h - 19);
        }
        if (overlayMessage != null) context.method_27534(client.field_1772, overlayMessage, w / 2, h - 68, 0xFFFFFF);
        for (int i = Math.max(0, chat.size() - 10), y = h - 40 - 9 * (Math.min(chat.size(), 10) - 1); i < chat.size(); i++, y += 9)
            context.method_25303(client.field_1772, chat.get(i), 2, y, 0xFFFFFF);
    }
}
