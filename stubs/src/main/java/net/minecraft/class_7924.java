// Stand-in for Minecraft's RegistryKeys (class_7924): only what this mod calls.
package net.minecraft;

public final class class_7924 {
    private class_7924() {}
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.method_29180(class_2960.method_60656("item"));
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.method_29180(class_2960.method_60656("block"));
    public static final class_5321<class_2378<class_2591<?>>> field_41255 = class_5321.method_29180(class_2960.method_60656("block_entity_type"));
    public static final class_5321<class_2378<class_3414>> field_41225 = class_5321.method_29180(class_2960.method_60656("sound_event"));
    public static final class_5321<class_2378<class_2396<?>>> field_41210 = class_5321.method_29180(class_2960.method_60656("particle_type"));
    public static final class_5321<class_2378<class_1761>> field_44688 = class_5321.method_29180(class_2960.method_60656("item_group"));
    public static final class_5321<class_2378<class_1535>> field_41209 = class_5321.method_29180(class_2960.method_60656("painting_variant"));
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.method_29180(class_2960.method_60656("dimension"));
    public static final class_5321<class_2378<class_8110>> field_42534 = class_5321.method_29180(class_2960.method_60656("damage_type"));
}
