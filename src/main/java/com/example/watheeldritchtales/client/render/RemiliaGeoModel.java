/*
 * Returns the same model, texture and animation ids for every RemiliaAnimatable, and
 * RemiliaRenderer builds one of these per renderer. RemiliaRenderer also fetches the baked model
 * with its own copy of the geo/remilia.geo.json id to scale the Effect and Gungnir bones. If MODEL
 * changes here, that lookup needs the same change or it stops matching.
 */
package com.example.watheeldritchtales.client.render;

import com.example.watheeldritchtales.WatheEldritchTales;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

/**
 * <p>Resource provider for Remilia's GeckoLib assets:</p>
 * <ul>
 *     <li>Model:     {@code geo/remilia.geo.json}</li>
 *     <li>Texture:   {@code textures/entity/remilia/remilia.png}</li>
 *     <li>Animation: {@code animations/remilia.animation.json}</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class RemiliaGeoModel extends GeoModel<RemiliaAnimatable> {

    private static final class_2960 MODEL = WatheEldritchTales.id("geo/remilia.geo.json");
    private static final class_2960 TEXTURE = WatheEldritchTales.id("textures/entity/remilia/remilia.png");
    private static final class_2960 ANIMATION = WatheEldritchTales.id("animations/remilia.animation.json");

    @Override
    public class_2960 getModelResource(RemiliaAnimatable animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(RemiliaAnimatable animatable) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(RemiliaAnimatable animatable) {
        return ANIMATION;
    }
}
