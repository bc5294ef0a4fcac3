/*
 * Client-only reload listener that rescans role language data through RoleLangScanner each time
 * resources reload, using the language code the client currently reports.
 */
package com.example.watheeldritchtales.book;

import com.example.watheeldritchtales.WatheEldritchTales;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;

@Environment(EnvType.CLIENT)
public class BookReloadListener implements SimpleSynchronousResourceReloadListener {

    @Override
    public class_2960 getFabricId() {
        // Identifies this listener by the id WatheEldritchTales.id builds from "guide_reload".
        return WatheEldritchTales.id("guide_reload");
    }

    @Override
    public void method_14491(class_3300 manager) {
        // Re-scan with the client's current language.
        String language = class_310.method_1551().method_1526().method_4669();
        // The language is looked up at every reload, so a language switch followed by a reload
        // rescans with the new code.
        RoleLangScanner.reload(language);
    }
}
