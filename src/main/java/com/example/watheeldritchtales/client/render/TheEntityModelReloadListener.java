/*
 * Registers a synchronous resource-reload hook. On each reload, method_14491 calls
 * TheEntityGeoModel.preload(), and getFabricId names the listener under the mod's id namespace.
 */
package com.example.watheeldritchtales.client.render;

import com.example.watheeldritchtales.WatheEldritchTales;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3300;

/**
 * Forces the GeoModel and animation files to preload on resource reload.
 */
@Environment(EnvType.CLIENT)
public class TheEntityModelReloadListener implements SimpleSynchronousResourceReloadListener {

    @Override
    public class_2960 getFabricId() {
        return WatheEldritchTales.id("the_entity_model_preload");
    }

    @Override
    public void method_14491(class_3300 manager) {
        // Runs again on every resource reload, not only at startup.
        TheEntityGeoModel.preload();
    }
}
