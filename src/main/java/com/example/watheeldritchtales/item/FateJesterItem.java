/*
 * Shares one item class among three jester tools, chosen by the Type given at construction. On the
 * client, use checks the role and opens the tarot ritual screen or the reverse dice screen. On the
 * server it repeats the role check, then checks the cooldown. Only the mask does work there: it
 * corrodes the nearest other player within 16 blocks, uses up one item and starts a 900-tick
 * cooldown. Each instance also gets its own tooltip key.
 */
package com.example.watheeldritchtales.item;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.WatheEldritchTalesClient;
import com.example.watheeldritchtales.role.FateJesterLogic;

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

public class FateJesterItem extends class_1792 {
    public enum Type { TAROT, MASK, DICE }

    private final Type type;
    private final String tooltipKey;

    public FateJesterItem(Type type, String tooltipKey, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
        this.tooltipKey = tooltipKey;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // The client branch returns before any server work. The mask opens no screen here and just
        // returns success.
        if (world.field_9236) {
            // The role is checked on both sides: here to gate the screens, and again below to gate
            // the server effect.
            if (!WatheEldritchTales.isFateJester(user)) {
                user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.not_fate_jester"), true);
                return class_1271.method_22431(stack);
            }
            if (type == Type.TAROT) {
                WatheEldritchTalesClient.openRitualSelection(true);
            } else if (type == Type.DICE) {
                WatheEldritchTalesClient.openReverseDice();
            }
            return class_1271.method_22427(stack);
        }

        if (!WatheEldritchTales.isFateJester(user)) {
            user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.not_fate_jester"), true);
            return class_1271.method_22431(stack);
        }

        // The cooldown is keyed to this item, and only the mask branch below sets it. A cooldown
        // returns pass, not fail.
        if (user.method_7357().method_7904(this)) {
            user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.cooldown"), true);
            return class_1271.method_22430(stack);
        }

        // Looked up for every type, though only the mask uses it. It is null when no other player
        // is within 16.0.
        class_1657 target = FateJesterLogic.nearestOtherPlayer(user, 16.0);

        switch (type) {
            // Tarot and dice have no server effect; their only action is the screen opened on the
            // client.
            case TAROT:
                return class_1271.method_22430(stack);
            case MASK:
                if (target == null) {
                    user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.no_target"), true);
                    return class_1271.method_22430(stack);
                }
                // 900 is passed both to the corrode call and as the cooldown; 900 ticks is 45
                // seconds at 20 ticks per second.
                FateJesterLogic.maskCorrode(user, target, 900);
                // The item is used up only after a target was found, so a mask use with no one
                // nearby costs nothing.
                stack.method_7934(1);
                user.method_7357().method_7906(this, 900);
                return class_1271.method_22427(stack);
            case DICE:
                return class_1271.method_22427(stack);
            default:
                return class_1271.method_22427(stack);
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471(tooltipKey).method_27695(class_124.field_1076, class_124.field_1056));
    }
}
