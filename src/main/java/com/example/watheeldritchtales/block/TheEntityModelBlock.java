/*
 * Model block that pairs with a TheEntityModelBlockEntity and, on use, steps that entity through
 * its modes, then shows the new mode name to the user when the user is a class_3222. Use only has
 * an effect when the matching entity sits at the clicked position, and the mode change happens
 * only where field_9236 is false. modeName maps the entity's int back to the key suffix.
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
 * Cycles mode on right-click.
 */
public class TheEntityModelBlock extends class_2237 {
    public static final MapCodec<TheEntityModelBlock> CODEC = method_54094(TheEntityModelBlock::new);

    public TheEntityModelBlock(class_4970.class_2251 settings) {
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
        return new TheEntityModelBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Any other block entity, or none, returns field_5811 and leaves the use unhandled.
        if (world.method_8321(pos) instanceof TheEntityModelBlockEntity model) {
            // The mode is changed on one side only; cycleMode then syncs it, and both sides report
            // field_5812.
            if (!world.field_9236) {
                model.cycleMode();
                if (player instanceof class_3222 sp) {
                    // Built after cycleMode, so the message names the new mode; from attack (2) it
                    // wraps to idle.
                    sp.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.the_entity_model_mode",
                            class_2561.method_43471("animation.wathe-eldritch-tales.mode." + modeName(model.getMode()))), true);
                }
            }
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    /**
     * 1 and 2 name walk and attack; every other value, 0 included, falls back to idle.
     */
    private static String modeName(int mode) {
        return switch (mode) {
            case 1 -> "walk";
            case 2 -> "attack";
            default -> "idle";
        };
    }
}
