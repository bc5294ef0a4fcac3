// Stand-in for Minecraft's NbtElement (class_2520): only what this mod calls.
package net.minecraft;

public interface class_2520 {
    byte field_33251 = 1, field_33252 = 2, field_33253 = 3, field_33254 = 4, field_33255 = 5, field_33256 = 6,
            field_33257 = 7, field_33258 = 8, field_33259 = 9, field_33260 = 10, field_33261 = 11, field_33262 = 12;

    /** Type id (1 byte .. 12 long array). */
    byte method_10711();

    class_2520 method_10707();

    /** A typed scalar or array value (byte, short, int, long, float, double, string, byte/int/long arrays). */
    record Value(byte type, Object value) implements class_2520 {
        @Override public byte method_10711() { return type; }

        @Override public class_2520 method_10707() {
            Object v = value instanceof int[] a ? a.clone() : value instanceof byte[] b ? b.clone() : value instanceof long[] l ? l.clone() : value;
            return new Value(type, v);
        }

        public Number number() { return value instanceof Number n ? n : 0; }

        @Override public boolean equals(Object o) {
            return o instanceof Value v && v.type == type && java.util.Objects.deepEquals(v.value, value);
        }

        @Override public int hashCode() { return 31 * type + java.util.Arrays.deepHashCode(new Object[]{value}); }

        @Override public String toString() {
            return value instanceof int[] a ? java.util.Arrays.toString(a) : value instanceof String s ? '"' + s + '"' : String.valueOf(value);
        }
    }
}
