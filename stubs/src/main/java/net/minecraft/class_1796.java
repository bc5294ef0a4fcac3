// Stand-in for Minecraft's ItemCooldownManager (class_1796): only what this mod calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Per-item cooldowns counted in ticks; update() advances one tick. */
public class class_1796 {
    private final Map<class_1792, int[]> entries = new HashMap<>();
    private int tick;

    public boolean method_7904(class_1792 item) { return method_7905(item, 0) > 0; }

    /** Fraction of the cooldown still left (0 when none). */
    public float method_7905(class_1792 item, float tickDelta) {
        int[] e = entries.get(item);
        if (e == null) return 0;
        float total = e[1] - e[0], left = e[1] - (tick + tickDelta);
        return Math.max(0, Math.min(1, left / total));
    }

    public void method_7906(class_1792 item, int duration) {
        if (duration <= 0) entries.remove(item);
        else entries.put(item, new int[]{tick, tick + duration});
    }

    public void method_7903() {
        tick++;
        entries.values().removeIf(e -> e[1] <= tick);
    }
}
