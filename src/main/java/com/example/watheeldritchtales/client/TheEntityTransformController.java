package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.client.render.TheEntityAnimatable;
import com.example.watheeldritchtales.component.TheEntityRoleComponent;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Client side, every tick: while a player is The Entity, set the walking, attack and emerge
 * animation state on their {@link TheEntityAnimatable}. Attack and emerge come from the role
 * component's tick counters; walking from the player's horizontal velocity.
 */
@Environment(EnvType.CLIENT)
public final class TheEntityTransformController {

    private TheEntityTransformController() {}

    public static void tick(class_310 client) {
        // Nothing runs until field_1687 is set.
        if (client.field_1687 == null) return;

        for (class_1657 player : client.field_1687.method_18456()) {
            TheEntityRoleComponent component = TheEntityRoleComponent.KEY.get(player);
            // Players who are not transformed are skipped, so their animatable keeps whatever
            // state it last received.
            if (!component.isTransformed()) continue;

            TheEntityAnimatable animatable = TheEntityAnimatable.get(player.method_5667());

            // Walking is detected by horizontal velocity.
            boolean walking = player.method_18798().method_37268() > 1.0E-4;
            boolean attacking = component.getAttackAnimTicks() > 0;
            boolean emerging = component.getEmergeAnimTicks() > 0;

            animatable.setState(walking, attacking, emerging);
        }
    }
}
