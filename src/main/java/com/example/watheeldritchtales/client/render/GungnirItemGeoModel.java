/*
 * Gives GeckoLib fixed model, texture and animation ids for every GungnirItem and ignores the
 * instance passed in. The texture and animation ids are the same paths that RemiliaGeoModel
 * returns, while the geometry file is the item's own.
 */
package com.example.watheeldritchtales.client.render;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.item.GungnirItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class GungnirItemGeoModel extends GeoModel<GungnirItem> {

    private static final class_2960 MODEL = WatheEldritchTales.id("geo/gungnir.geo.json");
    private static final class_2960 TEXTURE = WatheEldritchTales.id("textures/entity/remilia/remilia.png");
    private static final class_2960 ANIMATION = WatheEldritchTales.id("animations/remilia.animation.json");

    /**
     * All three getters return the shared static ids, so every item draws with the same assets
     * whatever its state.
     */
    @Override
    public class_2960 getModelResource(GungnirItem animatable) {
        return MODEL;
    }

    @Override
    public class_2960 getTextureResource(GungnirItem animatable) {
        return TEXTURE;
    }

    @Override
    public class_2960 getAnimationResource(GungnirItem animatable) {
        return ANIMATION;
    }
}
