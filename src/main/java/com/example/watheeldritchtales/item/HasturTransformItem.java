/*
 * Makes an item a Hastur player uses to start a transformation. On the server, use forwards to
 * tryTransform. tryTransform checks the role, that the player is not already transformed and that
 * they still carry the item. It then starts the transform on HasturTransformComponent, gives a
 * blood bat and removes one transform item. giveBloodBat never gives a second bat to a player who
 * already carries one.
 */
package com.example.watheeldritchtales.item;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.HasturTransformComponent;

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
import net.minecraft.class_3222;

public class HasturTransformItem extends class_1792 {
    public HasturTransformItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world.field_9236) return class_1271.method_22427(stack);

        // Use returns success on the server even when tryTransform refuses; its messages tell the
        // player why.
        if (user instanceof class_3222 sp)
            tryTransform(sp);
        return class_1271.method_22427(stack);
    }

    /**
     * Returns whether the transform started. Each refusal sends its own action-bar message and
     * changes nothing.
     */
    public static boolean tryTransform(class_3222 sp) {
        if (!WatheEldritchTales.isHastur(sp)) {
            sp.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.hastur_transform_not_hastur"), true);
            return false;
        }

        HasturTransformComponent component = HasturTransformComponent.KEY.get(sp);
        if (component.isTransformed()) {
            sp.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.hastur_transform_already"), true);
            return false;
        }

        // Checks the whole inventory rather than the used hand, so the check also holds when
        // tryTransform is reached without a use.
        if (!WatheEldritchTales.carriesItem(sp, ModItems.HASTUR_TRANSFORM)) {
            sp.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.hastur_transform_no_item"), true);
            return false;
        }

        // The state changes first, then the bat is given, and only then is one transform item
        // removed.
        component.startTransform();
        giveBloodBat(sp);
        WatheEldritchTales.consumeOne(sp, ModItems.HASTUR_TRANSFORM);

        sp.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.hastur_transform_started"), true);
        return true;
    }

    /**
     * Does nothing if the player already carries a blood bat, so repeated calls never give a
     * second one.
     */
    public static void giveBloodBat(class_3222 player) {
        if (WatheEldritchTales.carriesItem(player, ModItems.BLOOD_BAT))
            return;

        // Put it straight into an empty main hand, otherwise anywhere in the inventory
        if (player.method_6047().method_7960()) {
            // An empty main hand gets the bat directly in that hand.
            player.method_6122(class_1268.field_5808, new class_1799(ModItems.BLOOD_BAT));
            return;
        }

        // Otherwise the bat goes into the inventory and the held item stays where it is.
        player.method_31548().method_7394(new class_1799(ModItems.BLOOD_BAT));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.wathe-eldritch-tales.hastur_transform.tooltip")
                .method_27695(class_124.field_1079, class_124.field_1056));
    }
}
