// Stand-in for Minecraft's NbtHelper (class_2512): only what this mod calls.
package net.minecraft;

import java.util.UUID;

public final class class_2512 {
    private class_2512() {}

    /** UUID -> int array tag of four ints (most significant first). */
    public static class_2520 method_25929(UUID uuid) {
        long m = uuid.getMostSignificantBits(), l = uuid.getLeastSignificantBits();
        return new class_2520.Value(class_2520.field_33261, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public static UUID method_25930(class_2520 element) {
        if (element instanceof class_2520.Value v && v.value() instanceof int[] a && a.length == 4) {
            return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
        }
        throw new IllegalArgumentException("Could not convert " + element + " to UUID: expected 4-int array");
    }
}
