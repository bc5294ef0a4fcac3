// Stand-in for Wathe's ShopEntry: only what this mod calls.
package dev.doctor4t.wathe.util;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

/** An item sold in the store; buying puts a copy into a free inventory slot. */
public class ShopEntry {
    public enum Type { WEAPON, TOOL, POISON }

    private final class_1799 stack;
    private final int price;
    private final Type type;

    public ShopEntry(class_1799 stack, int price, Type type) {
        this.stack = stack;
        this.price = price;
        this.type = type;
    }

    public class_1799 stack() { return stack; }

    public int price() { return price; }

    public Type type() { return type; }

    public boolean onBuy(class_1657 player) { return insertStackInFreeSlot(player, stack.method_7972()); }

    /** Puts the stack into the first empty main-inventory slot; false when there is none. */
    public static boolean insertStackInFreeSlot(class_1657 player, class_1799 stack) {
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < Math.min(36, inventory.method_5439()); i++) {
            if (inventory.method_5438(i).method_7960()) {
                inventory.method_5447(i, stack);
                return true;
            }
        }
        return false;
    }
}
