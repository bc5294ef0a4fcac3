/*
 * Creates six class_3414 constants and registers each in class_7923.field_41172. All of this
 * happens during static initialization of the class, not inside initialize(). Each constant uses
 * one mod id both as the event id and as the registry key.
 */
package com.example.watheeldritchtales.item;

import com.example.watheeldritchtales.WatheEldritchTales;

import net.minecraft.class_2378;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * 自定义声音注册
 */
public final class ModSounds {
    private ModSounds() {}

    /**
     * The same string appears twice in each entry, once for the key and once for the event.
     * Changing only one of them makes the two differ.
     */
    public static final class_3414 HASTUR_WHISPER =
            class_2378.method_10230(class_7923.field_41172, WatheEldritchTales.id("hastur_whisper"),
                    class_3414.method_47908(WatheEldritchTales.id("hastur_whisper")));

    public static final class_3414 THE_ENTITY_ATTACK =
            class_2378.method_10230(class_7923.field_41172, WatheEldritchTales.id("the_entity.attack"),
                    class_3414.method_47908(WatheEldritchTales.id("the_entity.attack")));
    public static final class_3414 THE_ENTITY_CHASE =
            class_2378.method_10230(class_7923.field_41172, WatheEldritchTales.id("the_entity.chase"),
                    class_3414.method_47908(WatheEldritchTales.id("the_entity.chase")));

    public static final class_3414 DARKNESS_CROSS =
            class_2378.method_10230(class_7923.field_41172, WatheEldritchTales.id("darkness_cross"),
                    class_3414.method_47908(WatheEldritchTales.id("darkness_cross")));

    /**
     * The ids of this entry and the next, "music.hatsur" and "music.piano", do not follow the
     * field names. Lookups elsewhere go by these id strings.
     */
    public static final class_3414 MENU_MUSIC =
            class_2378.method_10230(class_7923.field_41172, WatheEldritchTales.id("music.hatsur"),
                    class_3414.method_47908(WatheEldritchTales.id("music.hatsur")));

    public static final class_3414 VICTORY_MUSIC =
            class_2378.method_10230(class_7923.field_41172, WatheEldritchTales.id("music.piano"),
                    class_3414.method_47908(WatheEldritchTales.id("music.piano")));

    /**
     * The body is empty on purpose. The first call to a static method makes Java initialize the
     * class, which runs the six registrations above exactly once.
     */
    public static void initialize() {
        // 通过静态字段初始化触发注册
    }
}
