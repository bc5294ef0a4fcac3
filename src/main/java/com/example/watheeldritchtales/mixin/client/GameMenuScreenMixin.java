/*
 * Adds a button to the game menu screen, after its own widgets are built, that opens a new
 * ShopConfigScreen. The label comes from a translation key, and the button is anchored to the
 * top-right corner with an 8-pixel margin.
 */
package com.example.watheeldritchtales.mixin.client;

import com.example.watheeldritchtales.client.ShopConfigScreen;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_433.class)
public abstract class GameMenuScreenMixin extends class_437 {
    protected GameMenuScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_20543", at = @At("TAIL"))
    private void wathe$addShopConfigButton(CallbackInfo ci) {
        int width = 110;
        int height = 20;
        int screenWidth = class_310.method_1551().method_22683().method_4486();
        // The x position is screenWidth - 110 - 8; e.g. a scaled width of 320 puts the 110-wide
        // button at x 202 to 312, with y fixed at 8.
        method_37063(class_4185.method_46430(
                class_2561.method_43471("config.wathe-eldritch-tales.shop_config.button"),
                button -> class_310.method_1551().method_1507(new ShopConfigScreen())
        ).method_46434(screenWidth - width - 8, 8, width, height).method_46431());
    }
}
