// Stand-in for Minecraft's PlayerInventory (class_1661): only what this mod calls.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

/** 36 main slots (0-8 hotbar), 4 armor, 1 off hand. */
public class class_1661 {
    public final List<class_1799> field_7547 = Arrays.asList(empty(36));
    public final List<class_1799> field_7548 = Arrays.asList(empty(4));
    public final List<class_1799> field_7544 = Arrays.asList(empty(1));
    public int field_7545;

    public class_1661(class_1657 player) {}

    private static class_1799[] empty(int n) { class_1799[] a = new class_1799[n]; Arrays.fill(a, class_1799.field_8037); return a; }

    private List<class_1799> list(int slot) { return slot < 36 ? field_7547 : slot < 40 ? field_7548 : field_7544; }

    private int index(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    public int method_5439() { return 41; }

    public class_1799 method_5438(int slot) { return slot >= 0 && slot < 41 ? list(slot).get(index(slot)) : class_1799.field_8037; }

    /**
     * A slot above 40 throws here, whereas Minecraft's inventory ignores it.
     */
    public void method_5447(int slot, class_1799 stack) { list(slot).set(index(slot), stack); }

    public class_1799 method_7391() { return field_7547.get(field_7545); }

    /** Inserts into matching stacks then free main slots; the given stack shrinks by what fit. True when all fit. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 s = field_7547.get(i);
            // Minecraft tries the main-hand and off-hand stacks first; this stub scans only the 36
            // main slots in order.
            if (!s.method_7960() && class_1799.method_31577(s, stack) && s.method_7947() < s.method_7914()) {
                int n = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                s.method_7933(n);
                stack.method_7934(n);
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack.method_7971(Math.min(stack.method_7947(), stack.method_7914())));
            }
        }
        method_5431();
        return stack.method_7960();
    }

    public void method_5431() {}
}
