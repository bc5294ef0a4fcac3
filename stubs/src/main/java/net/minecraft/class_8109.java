// Stand-in for Minecraft's DamageSources (class_8109): only what this mod calls.
package net.minecraft;

public class class_8109 {
    private static class_5321<class_8110> key(String path) { return class_5321.method_29179(class_7924.field_42534, class_2960.method_60656(path)); }

    /** Generic kill (bypasses everything). */
    public class_1282 method_48829() { return new class_1282(key("generic_kill"), null); }

    public class_1282 method_48802(class_1657 attacker) { return new class_1282(key("player_attack"), attacker); }

}
