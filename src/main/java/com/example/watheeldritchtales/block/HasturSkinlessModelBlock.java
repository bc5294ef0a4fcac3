/*
 * Model block that owns a HasturSkinlessModelBlockEntity, advances that entity's mode on use and
 * reports the new mode name to a class_3222 user. method_10123 creates the paired entity, and
 * method_55766 drives the cycle; modeName turns the entity's int mode back into a key suffix.
 */
package com.example.watheeldritchtales.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * Cycles idle → walk → attack on use.
 */
public class HasturSkinlessModelBlock extends class_2237 {
    public static final MapCodec<HasturSkinlessModelBlock> CODEC = method_54094(HasturSkinlessModelBlock::new);

    public HasturSkinlessModelBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11456;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new HasturSkinlessModelBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // A missing or different block entity at pos falls through to field_5811, so use does
        // nothing until the paired entity exists.
        if (world.method_8321(pos) instanceof HasturSkinlessModelBlockEntity model) {
            // Only the side where field_9236 is false changes the mode; cycleMode then flags it
            // for resending, while both sides still return field_5812.
            if (!world.field_9236) {
                model.cycleMode();
                if (player instanceof class_3222 sp) {
                    // The name is read after cycleMode, so it names the new mode: one use from
                    // idle (0) reports walk.
                    sp.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.hastur_model_mode",
                            class_2561.method_43471("animation.wathe-eldritch-tales.mode." + modeName(model.getMode()))), true);
                }
            }
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    /**
     * Values other than 1 and 2, including 0 and any out-of-range stored value, map to idle.
     */
    private static String modeName(int mode) {
        return switch (mode) {
            case 1 -> "walk";
            case 2 -> "attack";
            default -> "idle";
        };
    }
}
