// Stand-in for Minecraft's MutableText (class_5250): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/** Literal or translatable content, a style and appended siblings. */
public class class_5250 implements class_2561 {
    @Nullable private final String literal;
    @Nullable private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_5250(@Nullable String literal, @Nullable String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    static class_5250 literal(String s) { return new class_5250(s, null, new Object[0]); }

    static class_5250 translatable(String key, Object[] args) { return new class_5250(null, key, args); }

    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }

    public class_5250 method_27692(class_124 formatting) { style = style.method_10977(formatting); return this; }

    public class_5250 method_27695(class_124... formattings) { for (class_124 f : formattings) method_27692(f); return this; }

    public class_5250 method_54663(int rgb) { style = style.method_36139(rgb); return this; }

    @Override public class_5250 method_27661() {
        class_5250 c = new class_5250(literal, key, args);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    /** This text's own content, without siblings. */
    public String contentString() {
        if (literal != null) return literal;
        String pattern = class_2477.method_10517().method_48307(key);
        return format(pattern);
    }

    private String format(String pattern) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) { out.append(c); continue; }
            char d = pattern.charAt(i + 1);
            if (d == '%') { out.append('%'); i++; continue; }
            if (d == 's') { out.append(arg(next++)); i++; continue; }
            int j = i + 1;
            while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
            if (j > i + 1 && j + 2 < pattern.length() + 1 && pattern.startsWith("$s", j)) {
                out.append(arg(Integer.parseInt(pattern.substring(i + 1, j)) - 1));
                i = j + 1;
                continue;
            }
            out.append(c);
        }
        return out.toString();
    }

    private String arg(int index) {
        if (index < 0 || index >= args.length) return "";
        Object a = args[index];
        return a instanceof class_2561 t ? t.getString() : String.valueOf(a);
    }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(contentString());
        for (class_2561 s : siblings) b.append(s.getString());
        return b.toString();
    }

    /**
     * Style plays no part in equality or the hash in this stub, unlike Minecraft's MutableText,
     * whose equals also compares the style.
     */
    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && java.util.Objects.equals(t.literal, literal) && java.util.Objects.equals(t.key, key)
                && Arrays.equals(t.args, args) && t.siblings.equals(siblings);
    }

    @Override public int hashCode() { return java.util.Objects.hash(literal, key, Arrays.hashCode(args), siblings); }

    /**
     * Gives the plain string here, while Minecraft's MutableText gives a debug form that names the
     * content, siblings and style.
     */
    @Override public String toString() { return getString(); }
}
