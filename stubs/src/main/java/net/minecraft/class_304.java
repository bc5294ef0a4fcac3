// Stand-in for Minecraft's KeyBinding (class_304): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A named binding to a key; presses of that key are queued and read one at a time by method_1436. */
public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private final String translationKey;
    private final class_3675.class_307 type;
    private final String category;
    private final int boundCode;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.boundCode = code;
        this.category = category;
        ALL.add(this);
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }


    /** A keyboard key went down: every binding on it gets one queued press. */
    public static void onKeyPressed(int keyCode) {
        for (class_304 k : ALL)
            if (k.type == class_3675.class_307.field_1668 && k.boundCode == keyCode) k.timesPressed++;
    }
}
