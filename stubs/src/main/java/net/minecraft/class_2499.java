// Stand-in for Minecraft's NbtList (class_2499): only what this mod calls.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();
    private byte elementType = 0;

    @Override public byte method_10711() { return field_33259; }

    public byte method_10601() { return elementType; }

    @Override public class_2520 get(int i) { return items.get(i); }

    @Override public int size() { return items.size(); }

    @Override public class_2520 set(int i, class_2520 e) { check(e); return items.set(i, e); }

    @Override public void add(int i, class_2520 e) { check(e); items.add(i, e); }

    @Override public class_2520 remove(int i) { class_2520 r = items.remove(i); if (items.isEmpty()) elementType = 0; return r; }

    private void check(class_2520 e) {
        if (elementType != 0 && e.method_10711() != elementType) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + elementType);
        elementType = e.method_10711();
    }

    /**
     * The copy takes its element type from the items it receives, so an empty list copies with
     * type 0, whereas the game's copy keeps the source list's type.
     */
    @Override public class_2499 method_10707() {
        class_2499 c = new class_2499();
        for (class_2520 e : items) c.add(e.method_10707());
        return c;
    }
}
