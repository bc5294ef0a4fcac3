/*
 * Supplies the client-only GeckoLib renderer for the Gungnir item, drawing it from the
 * GungnirItemGeoModel passed to the superclass.
 */
package com.example.watheeldritchtales.client.render;

import com.example.watheeldritchtales.item.GungnirItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/** GeckoLib item renderer for Gungnir, handed out by GungnirItem.createGeoRenderer. */
@Environment(EnvType.CLIENT)
public class GungnirItemRenderer extends GeoItemRenderer<GungnirItem> {
    public GungnirItemRenderer() {
        super(new GungnirItemGeoModel());
    }
}
