/*
 * Overrides two GameWorldComponent queries at their heads. They change only when the player's
 * world has field_9236 set and HasturComponent reports the identity as hidden. In that case
 * canUseKillerFeatures returns false and isInnocent returns true. In every other case the original
 * methods run.
 */
package com.example.watheeldritchtales.mixin;

import com.example.watheeldritchtales.component.HasturComponent;

import dev.doctor4t.wathe.cca.GameWorldComponent;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 身份隐藏：在客户端上，隐藏身份的玩家不能使用杀手功能，并一律识别为无辜者。
 */
@Mixin(GameWorldComponent.class)
public class GameWorldComponentIdentityMixin {
    @Inject(method = "canUseKillerFeatures", at = @At("HEAD"), cancellable = true)
    private void hastur$hideKiller(class_1657 player, CallbackInfoReturnable<Boolean> cir) {
        // The && means the HasturComponent lookup happens only when field_9236 is true.
        if (player.method_37908().field_9236 && HasturComponent.KEY.get(player).isIdentityHidden()) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "isInnocent", at = @At("HEAD"), cancellable = true)
    private void hastur$hideInnocent(class_1657 player, CallbackInfoReturnable<Boolean> cir) {
        // Paired with the hook above, a hidden player reads as innocent and as unable to use
        // killer features at the same time.
        if (player.method_37908().field_9236 && HasturComponent.KEY.get(player).isIdentityHidden()) {
            cir.setReturnValue(true);
        }
    }
}
