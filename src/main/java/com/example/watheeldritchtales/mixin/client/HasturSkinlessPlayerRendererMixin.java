/*
 * Cancels the vanilla player render at its head and draws a skinless Hastur model instead whenever
 * the player's HasturTransformComponent reports a transform; untransformed players fall through to
 * the vanilla render untouched. The renderer is looked up by the player's UUID and drawn between a
 * push and a pop, so the matrix stack returns to the caller's state.
 */
package com.example.watheeldritchtales.mixin.client;

import com.example.watheeldritchtales.client.render.HasturSkinlessRenderer;
import com.example.watheeldritchtales.component.HasturTransformComponent;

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
 * Renders the skinless Hastur model in place of the vanilla player mesh while the player
 * is transformed. The model is drawn in its own pushed matrix frame: translated, scaled and
 * then rotated in place by the interpolated body yaw.
 */
@Mixin(class_1007.class)
public abstract class HasturSkinlessPlayerRendererMixin {

    /**
     * Shrinks the model uniformly to about 22.7% of its size; the Y offset is applied before the
     * scale, so 0.44 stays in unscaled units.
     */
    private static final float MODEL_SCALE = 0.2273f;
    private static final double MODEL_OFFSET_Y = 0.44;

    /**
     * The model turns by 180 minus the body yaw; e.g. a body yaw of 90 gives a 90 degree turn, and
     * a yaw of 0 gives 180.
     */
    private static final float BODY_YAW_OFFSET = 180f;

    @Inject(method = "method_4215(Lnet/minecraft/class_742;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("HEAD"), cancellable = true)
    private void wathe$renderHasturSkinless(
            class_742 player, float yaw, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers, int light,
            CallbackInfo ci) {
        HasturTransformComponent component = HasturTransformComponent.KEY.get(player);
        if (!component.isTransformed()) return;

        matrices.method_22903();
        matrices.method_22904(0.0, MODEL_OFFSET_Y, 0.0);
        matrices.method_22905(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
        float bodyYaw = class_3532.method_17821(tickDelta, player.field_6220, player.field_6283);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(BODY_YAW_OFFSET - bodyYaw));

        HasturSkinlessRenderer renderer = HasturSkinlessRenderer.get(player.method_5667());
        renderer.render(matrices, vertexConsumers, light, tickDelta);
        matrices.method_22909();
        // Cancelling only after the pop keeps the stack balanced; the early return above leaves ci
        // alone, so vanilla still draws untransformed players.
        ci.cancel();
    }
}
