// Stand-in for Minecraft's Text (class_2561): only what this mod calls.
package net.minecraft;

public interface class_2561 {
    /** Resolved plain string (translations looked up in the current language, then siblings). */
    String getString();

    class_5250 method_27661();

    static class_5250 method_43470(String literal) { return class_5250.literal(literal); }

    static class_5250 method_43471(String key) { return class_5250.translatable(key, new Object[0]); }

    static class_5250 method_43469(String key, Object... args) { return class_5250.translatable(key, args); }

    static class_5250 method_43473() { return class_5250.literal(""); }
}
