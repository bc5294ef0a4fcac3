/*
 * Each client tick, for every loaded player whose HasturTransformComponent is transformed, derives
 * walking, swinging and emerging flags and passes them to that player's HasturSkinlessAnimatable,
 * looked up by UUID. Untransformed players are skipped and their animatables are left untouched.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.client.render.HasturSkinlessAnimatable;
import com.example.watheeldritchtales.component.HasturTransformComponent;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/** Drives the Hastur-Skinless GeckoLib model's walking / attack / emerge animation state each tick. */
@Environment(EnvType.CLIENT)
public final class HasturTransformController {

    private HasturTransformController() {
    }

    public static void tick(class_310 client) {
        if (client.field_1687 == null) return;
        for (class_1657 player : client.field_1687.method_18456()) {
            HasturTransformComponent component = HasturTransformComponent.KEY.get(player);
            if (!component.isTransformed()) continue;
            HasturSkinlessAnimatable animatable = HasturSkinlessAnimatable.get(player.method_5667());
            // A player counts as walking when the velocity's method_37268 value exceeds 1.0e-4, so
            // tiny drift does not count. Swinging and emerging are true when their tick counters
            // are above zero.
            boolean walking = player.method_18798().method_37268() > 1.0e-4;
            boolean swinging = component.getAttackAnimTicks() > 0;
            boolean emerging = component.getEmergeAnimTicks() > 0;
            animatable.setState(walking, swinging, emerging);
        }
    }
}
