// Stand-in for Minecraft's EntityType (class_1299): only what this mod calls.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>("player");
    public static final class_1299<class_1642> field_6051 = new class_1299<>("zombie");
    public static final class_1299<class_1534> field_6120 = new class_1299<>("painting");

    private final String path;

    private class_1299(String path) { this.path = path; }

    public String method_5882() { return "entity.minecraft." + path; }

    @Override public String toString() { return "minecraft:" + path; }
}
