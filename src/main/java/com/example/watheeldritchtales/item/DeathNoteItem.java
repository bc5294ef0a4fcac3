/*
 * Makes a notebook that only a schemer can open: using it on the client opens the death note
 * screen. The remaining chances, up to MAX_CHANCES, are kept in the stack's custom data under
 * CHANCES_KEY. getChances, setChances and consumeChance read, clamp and lower that count, and the
 * tooltip shows it. Nothing in this class calls consumeChance, so spending a chance depends on its
 * callers.
 */
package com.example.watheeldritchtales.item;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.WatheEldritchTalesClient;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class DeathNoteItem extends class_1792 {
    public static final int MAX_CHANCES = 3;
    private static final String CHANCES_KEY = "deathNoteChances";

    public DeathNoteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Both sides run the schemer check and return fail, but only the client sends the
        // action-bar message.
        if (!WatheEldritchTales.isSchemer(user)) {
            if (world.field_9236)
                user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.not_schemer"), true);

            return class_1271.method_22431(user.method_5998(hand));
        }
        // The screen opens only on the client; the server returns success without changing any
        // state.
        if (world.field_9236)
            WatheEldritchTalesClient.openDeathNote();

        return class_1271.method_22427(user.method_5998(hand));
    }

    /**
     * A missing key means an untouched note with all MAX_CHANCES. A stored negative reads as 0.
     */
    public static int getChances(class_1799 stack) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData != null && customData.method_57450(CHANCES_KEY)) {
            return Math.max(0, customData.method_57463().method_10550(CHANCES_KEY));
        }
        return MAX_CHANCES;
    }

    public static void setChances(class_1799 stack, int chances) {
        class_9279.method_57452(class_9334.field_49628, stack, nbt -> {
            nbt.method_10569(CHANCES_KEY, Math.max(0, chances));
        });
    }

    /**
     * Three calls take a fresh note from 3 to 2 to 1 to 0, each returning true. A fourth call
     * returns false and writes nothing.
     */
    public static boolean consumeChance(class_1799 stack) {
        int current = getChances(stack);
        if (current <= 0)
            return false;
        setChances(stack, current - 1);
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.wathe-eldritch-tales.death_note.tooltip")
                .method_27695(class_124.field_1063, class_124.field_1056));

        int chances = getChances(stack);
        if (chances <= 0) {
            tooltip.add(class_2561.method_43471("item.wathe-eldritch-tales.death_note.spent")
                    .method_27692(class_124.field_1061));
        } else {
            tooltip.add(class_2561.method_43469("item.wathe-eldritch-tales.death_note.chances_tooltip", chances)
                    .method_27692(class_124.field_1080));
        }
    }
}
