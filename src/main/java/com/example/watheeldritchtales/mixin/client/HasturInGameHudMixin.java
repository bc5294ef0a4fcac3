package com.example.watheeldritchtales.mixin.client;

import com.example.watheeldritchtales.client.FateEyeHud;
import com.example.watheeldritchtales.client.FateObservationHud;
import com.example.watheeldritchtales.client.HasturHud;
import com.example.watheeldritchtales.client.HasturPostFX;
import com.example.watheeldritchtales.client.HasturTransformHud;
import com.example.watheeldritchtales.client.PeeringVisionHud;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the addon's HUD overlays: HEAD draws the fullscreen overlays beneath the HUD,
 * TAIL draws the HUD overlays on top of it. Every call is wrapped in a try/catch so a
 * failure in one overlay never takes the HUD down with it.
 */
@Mixin(class_329.class)
public class HasturInGameHudMixin {
    /**
     * Each overlay has its own try/catch, so a throw in one still lets the next draw. Errors are
     * dropped without logging, so a broken overlay simply disappears.
     */
    @Inject(method = "method_55805", at = @At("HEAD"))
    private void hastur$postFX(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        try {
            HasturPostFX.render(context);
        } catch (Throwable ignored) {
        }
        try {
            PeeringVisionHud.render(context);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Later calls draw over earlier ones, so this order sets the layering and FateEyeHud ends up
     * on top.
     */
    @Inject(method = "method_55805", at = @At("TAIL"))
    private void hastur$hud(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        try {
            HasturHud.render(context);
        } catch (Throwable ignored) {
        }
        try {
            FateObservationHud.render(context);
        } catch (Throwable ignored) {
        }
        try {
            HasturTransformHud.render(context);
        } catch (Throwable ignored) {
        }
        try {
            FateEyeHud.render(context);
        } catch (Throwable ignored) {
        }
    }
}
