/*
 * Makes a right-click item that, on the server, gives a darkness effect to every online player
 * except those who pass isTheEntity, at most MAX_USES times per stack. The remaining uses are
 * stored in the stack's custom data under USES_KEY. getUses reads them, setUses writes them and
 * consumeUse lowers them by one. Both the use handler and the tooltip rely on getUses treating a
 * missing key as a full stack.
 */
package com.example.watheeldritchtales.item;

import com.example.watheeldritchtales.WatheEldritchTales;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class DarknessCrossItem extends class_1792 {
    /**
     * A stack without the key counts as having this many uses, so a fresh stack needs no setup.
     */
    public static final int MAX_USES = 2;
    /**
     * 20 seconds at 20 ticks per second, which is 400 ticks.
     */
    public static final int DARKNESS_TICKS = 20 * 20;
    private static final String USES_KEY = "darknessUses";

    public DarknessCrossItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * A stored negative value is clamped, so a stored -3 reads as 0 and the cross counts as spent.
     */
    public static int getUses(class_1799 stack) {
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData != null && customData.method_57450(USES_KEY))
            return Math.max(0, customData.method_57463().method_10550(USES_KEY));
        return MAX_USES;
    }

    public static void setUses(class_1799 stack, int uses) {
        // Negative values are written as 0, so the stored count never drops below zero.
        class_9279.method_57452(class_9334.field_49628, stack, nbt -> nbt.method_10569(USES_KEY, Math.max(0, uses)));
    }

    /**
     * Writes nothing and returns false once the count is 0. From a full stack, 2 becomes 1, then 1
     * becomes 0, and every later call returns false.
     */
    public static boolean consumeUse(class_1799 stack) {
        int uses = getUses(stack);
        if (uses <= 0) return false;
        setUses(stack, uses - 1);
        return true;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // The client returns success and does nothing else; the role check, effect, sound and use
        // counting happen only on the server.
        if (world.field_9236) {
            return class_1271.method_22427(stack);
        }

        // The role is checked before the use count, so a holder who fails isTheEntity gets the
        // role message even on a spent cross.
        if (!WatheEldritchTales.isTheEntity(user)) {
            user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.not_the_entity"), true);
            return class_1271.method_22431(stack);
        }

        if (getUses(stack) <= 0) {
            user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.darkness_spent"), true);
            return class_1271.method_22431(stack);
        }

        // Walks the server's whole player list, not just players near the user. Anyone passing
        // isTheEntity is skipped, including the user.
        for (class_3222 target : world.method_8503().method_3760().method_14571()) {
            if (WatheEldritchTales.isTheEntity(target))
                continue;
            // Amplifier 0, not ambient, particles hidden and icon shown.
            target.method_6092(new class_1293(class_1294.field_38092, DARKNESS_TICKS, 0, false, false, true));
        }

        // A null player argument means no player is left out of hearing the sound.
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), ModSounds.DARKNESS_CROSS, class_3419.field_15248, 1.0F, 1.0F);

        // The result is ignored because the check above already ensured at least one use remains.
        consumeUse(stack);
        // Flags the inventory as changed, since the stack's data was edited in place.
        user.method_31548().method_5431();
        return class_1271.method_22427(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.wathe-eldritch-tales.darkness_cross.tooltip")
                .method_27695(class_124.field_1063, class_124.field_1056));

        int uses = getUses(stack);
        if (uses <= 0) {
            tooltip.add(class_2561.method_43471("item.wathe-eldritch-tales.darkness_cross.spent")
                    .method_27692(class_124.field_1061));
        } else {
            tooltip.add(class_2561.method_43469("item.wathe-eldritch-tales.darkness_cross.uses", uses)
                    .method_27692(class_124.field_1080));
        }
    }
}
