/*
 * Maps every HasturSkinlessAnimatable to one fixed model, texture and animation id, so the
 * per-UUID instances and the per-block-position instances draw the same assets. Each
 * HasturSkinlessRenderer builds its own copy of this model. The animatable's controller asks for
 * clips by name from the animation file given here.
 */
package com.example.watheeldritchtales.client.render;

import com.example.watheeldritchtales.WatheEldritchTales;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

/**
 * <p>Resource provider for the Hastur-Skinless GeckoLib assets.</p>
 */
@Environment(EnvType.CLIENT)
public class HasturSkinlessGeoModel extends GeoModel<HasturSkinlessAnimatable> {

    private static final class_2960 MODEL = WatheEldritchTales.id("geo/hastur_skinless.geo.json");
    private static final class_2960 TEXTURE = WatheEldritchTales.id("textures/entity/hastur_skinless/skinless.png");
    private static final class_2960 ANIMATION = WatheEldritchTales.id("animations/hastur_skinless.animation.json");

    @Override
    public class_2960 getModelResource(HasturSkinlessAnimatable animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(HasturSkinlessAnimatable animatable) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(HasturSkinlessAnimatable animatable) {
        return ANIMATION;
    }
}
