/*
 * While TheEntityRoleComponent reports the player as transformed, cancels the vanilla player
 * render and draws the model from TheEntityGeoRenderer for that player's UUID. Offset, scale and
 * yaw offset come from TheEntityRenderConstants, so the model's placement is set there;
 * untransformed players reach the vanilla render unchanged.
 */
package com.example.watheeldritchtales.mixin.client;

import com.example.watheeldritchtales.client.render.TheEntityGeoRenderer;
import com.example.watheeldritchtales.client.render.TheEntityRenderConstants;
import com.example.watheeldritchtales.component.TheEntityRoleComponent;

import net.minecraft.class_1007;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla player mesh with the GeckoLib entity model while the player is
 * transformed. Same render approach as {@link HasturSkinlessPlayerRendererMixin}.
 */
@Mixin(class_1007.class)
public abstract class TheEntityPlayerRendererMixin {

    @Inject(method = "method_4215(Lnet/minecraft/class_742;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("HEAD"), cancellable = true)
    private void wathe$renderTheEntity(
            class_742 player, float yaw, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers, int light,
            CallbackInfo ci) {
        TheEntityRoleComponent component = TheEntityRoleComponent.KEY.get(player);
        if (!component.isTransformed()) return;

        matrices.method_22903();
        // Translating before scaling keeps PLAYER_MODEL_OFFSET_Y in unscaled units, and the
        // rotation that follows pivots on the translated origin.
        matrices.method_22904(0.0, TheEntityRenderConstants.PLAYER_MODEL_OFFSET_Y, 0.0);
        matrices.method_22905(
                TheEntityRenderConstants.PLAYER_MODEL_SCALE,
                TheEntityRenderConstants.PLAYER_MODEL_SCALE,
                TheEntityRenderConstants.PLAYER_MODEL_SCALE);
        // The yaw is interpolated between field_6220 and field_6283 by tickDelta; e.g. 10 and 20
        // at 0.5 give 15.
        float bodyYaw = class_3532.method_17821(tickDelta, player.field_6220, player.field_6283);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(TheEntityRenderConstants.PLAYER_BODY_YAW_OFFSET - bodyYaw));

        TheEntityGeoRenderer.get(player.method_5667()).render(matrices, vertexConsumers, light, tickDelta);
        matrices.method_22909();
        // Cancelling after the pop leaves the stack balanced when the vanilla method is skipped.
        ci.cancel();
    }
}
