// Stand-in for Minecraft's MinecraftClient (class_310): only what this mod calls.
package net.minecraft;

/** The client: its world and players (mirrored from the server by standin.ClientHost), screen, window, input, sound. */
public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_239 field_1765;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_702 field_1713 = new class_702();
    public final class_329 field_1705;
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private final class_1142 musicTracker;
    private final class_1076 languageManager = new class_1076();
    private final class_634 networkHandler = new class_634();

    public class_310() {
        instance = this;
        field_1705 = new class_329(this);
        musicTracker = new class_1142(this);
    }

    /** The client (made on first use when the host has not started one yet). */
    public static class_310 method_1551() { return instance != null ? instance : new class_310(); }

    /** Opens a screen (laid out at the window size) after removing the old one; no screen and no world means the title screen. */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) screen = new class_442();
        if (field_1755 != null && field_1755 != screen) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public class_1041 method_22683() { return window; }
    public class_1144 method_1483() { return soundManager; }
    public class_1142 method_1538() { return musicTracker; }
    public class_1076 method_1526() { return languageManager; }
    public class_634 method_1562() { return networkHandler; }
}
