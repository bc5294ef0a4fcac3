// Stand-in for Minecraft's Identifier (class_2960): only what this mod calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public final class class_2960 implements Comparable<class_2960> {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        // Bad characters throw IllegalArgumentException here, whereas the game throws its own
        // InvalidIdentifierException, a plain RuntimeException, so catch blocks written for either
        // type behave differently under this stub.
        if (!validNamespace(namespace)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        if (!validPath(path)) throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }

    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }

    /** Parses "namespace:path" (namespace defaults to minecraft); throws on invalid characters. */
    public static class_2960 method_60654(String id) {
        int i = id.indexOf(':');
        return i < 0 ? new class_2960("minecraft", id) : new class_2960(i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1));
    }

    /** Parses or returns null when invalid. */
    @Nullable
    public static class_2960 method_12829(String id) {
        try { return method_60654(id); } catch (IllegalArgumentException e) { return null; }
    }

    public static boolean validNamespace(String s) {
        if (s.isEmpty()) return false;
        for (char c : s.toCharArray()) if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        return true;
    }

    public static boolean validPath(String s) {
        for (char c : s.toCharArray()) if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        return true;
    }

    public String method_12832() { return path; }

    public String method_12836() { return namespace; }

    /** Translation key form: namespace.path */
    public String method_42094() { return namespace + "." + path; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.namespace.equals(namespace) && i.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(class_2960 o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
}
