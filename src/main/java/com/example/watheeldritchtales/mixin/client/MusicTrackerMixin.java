package com.example.watheeldritchtales.mixin.client;

import net.minecraft.class_1142;
import net.minecraft.class_310;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the vanilla music tracker tick while the title screen is open, so vanilla
 * menu music never starts there.
 */
@Mixin(class_1142.class)
public class MusicTrackerMixin {
    @Inject(method = "method_18669", at = @At("HEAD"), cancellable = true)
    private void wathe$skipVanillaMenuMusic(CallbackInfo ci) {
        // Checked on every tick, so music stays suppressed for as long as this screen is open.
        // Ticks run normally once another screen replaces it.
        if (class_310.method_1551().field_1755 instanceof class_442) {
            ci.cancel();
        }
    }
}
