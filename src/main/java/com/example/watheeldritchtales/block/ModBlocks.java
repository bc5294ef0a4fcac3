/*
 * Holds the registered model blocks and their block entity types in static fields that stay null
 * until initialize runs. initialize registers each block first and then its entity type under the
 * same id, because the type builder takes the block instance. Both entity constructors read these
 * fields, so initialize must finish before any model block entity is created.
 */
package com.example.watheeldritchtales.block;

import com.example.watheeldritchtales.WatheEldritchTales;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class ModBlocks {
    public static class_2248 THE_ENTITY_MODEL;
    public static class_2591<TheEntityModelBlockEntity> THE_ENTITY_MODEL_ENTITY;

    public static class_2248 HASTUR_SKINLESS_MODEL;
    public static class_2591<HasturSkinlessModelBlockEntity> HASTUR_SKINLESS_MODEL_ENTITY;

    private ModBlocks() {
    }

    public static void initialize() {
        // Settings are copied from class_2246.field_10340 and then changed by method_22488; the
        // Hastur block below uses the same chain.
        THE_ENTITY_MODEL = class_2378.method_10230(
                class_7923.field_41175,
                WatheEldritchTales.id("the_entity_model"),
                new TheEntityModelBlock(class_4970.class_2251.method_9630(class_2246.field_10340).method_22488())
        );
        // Must follow the THE_ENTITY_MODEL assignment, since the builder reads that field and
        // would get null if the two were swapped.
        THE_ENTITY_MODEL_ENTITY = class_2378.method_10230(
                class_7923.field_41181,
                WatheEldritchTales.id("the_entity_model"),
                class_2591.class_2592.method_20528(TheEntityModelBlockEntity::new, THE_ENTITY_MODEL).build()
        );

        HASTUR_SKINLESS_MODEL = class_2378.method_10230(
                class_7923.field_41175,
                WatheEldritchTales.id("hastur_skinless_model"),
                new HasturSkinlessModelBlock(class_4970.class_2251.method_9630(class_2246.field_10340).method_22488())
        );
        // Same order rule as above: HASTUR_SKINLESS_MODEL is already set when the builder reads
        // it.
        HASTUR_SKINLESS_MODEL_ENTITY = class_2378.method_10230(
                class_7923.field_41181,
                WatheEldritchTales.id("hastur_skinless_model"),
                class_2591.class_2592.method_20528(HasturSkinlessModelBlockEntity::new, HASTUR_SKINLESS_MODEL).build()
        );
    }
}
