/*
 * Hooks the title screen twice: at the end of its init it calls LyricsConfig.load(), so loading
 * reruns each time the screen is initialised, and at the end of each render MenuLyricsHud draws
 * over the finished screen.
 */
package com.example.watheeldritchtales.mixin.client;

import com.example.watheeldritchtales.client.LyricsConfig;
import com.example.watheeldritchtales.client.MenuLyricsHud;

import net.minecraft.class_332;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public class TitleScreenLyricsMixin {
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void wathe$loadLyrics(CallbackInfo ci) {
        LyricsConfig.load();
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void wathe$renderLyrics(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        MenuLyricsHud.render(context);
    }
}
