// Stand-in for Minecraft's Item (class_1792): only what this mod calls.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    private final int maxCount;

    public class_1792(class_1793 settings) { this.maxCount = settings.maxCount; }

    @Override public class_1792 method_8389() { return this; }

    public int method_7882() { return maxCount; }

    /** Use (right click in air); default passes. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1271.method_22430(user.method_5998(hand)); }

    /** Called after this stack hit a living target; true when it counts as used. */
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return false; }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {}

    /** "item.<ns>.<path>" from the registry id. */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.unregistered" : "item." + id.method_42094();
    }

    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); }

    @Override public String toString() { class_2960 id = class_7923.field_41178.method_10221(this); return id == null ? super.toString() : id.toString(); }

    /** Settings. */
    public static class class_1793 {
        int maxCount = 64;

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }
    }

    /** TooltipContext. */
    public interface class_9635 {
    }
}
