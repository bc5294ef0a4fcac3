package com.example.watheeldritchtales.mixin.client;

import com.example.watheeldritchtales.component.HasturComponent;

import de.maxhenkel.voicechat.voice.client.ClientPlayerStateManager;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Blocks Simple Voice Chat from unmuting the local player while their microphone is
 * muted by the Hastur component. Every unmute goes through
 * {@code ClientPlayerStateManager.setMuted}, so cancelling it there covers all callers.
 */
@Mixin(value = ClientPlayerStateManager.class, remap = false)
public class VoiceMuteMixin {

    @Inject(method = "setMuted", at = @At("HEAD"), cancellable = true, remap = false)
    private void eldritch$blockUnmute(boolean muted, CallbackInfo ci) {
        // Mute requests always go through; only unmutes are checked.
        if (muted) return;
        class_310 client = class_310.method_1551();
        // Without a local player there is no component to read, so the unmute proceeds.
        if (client.field_1724 == null) return;
        if (HasturComponent.KEY.get(client.field_1724).isMicMuted()) {
            // Cancelling leaves the muted state unchanged, so the player stays muted.
            ci.cancel();
        }
    }
}
