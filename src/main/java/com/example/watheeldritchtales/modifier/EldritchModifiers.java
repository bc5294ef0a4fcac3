/*
 * Registers three Harpy Mod Loader modifiers into static fields when that loader is installed, and
 * on each tick call gives every player in the world the effects of the modifiers they hold. The
 * init method must run before tick is useful, because tick returns at once while the fields are
 * null.
 */
package com.example.watheeldritchtales.modifier;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.HasturComponent;
import com.example.watheeldritchtales.item.ModSounds;

import java.util.ArrayList;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

import org.agmas.harpymodloader.component.WorldModifierComponent;
import org.agmas.harpymodloader.modifiers.HMLModifiers;
import org.agmas.harpymodloader.modifiers.Modifier;

/**
 * Registers supernatural modifiers with Harpy Mod Loader and plays their
 * per-tick particle and sound effects.
 */
public final class EldritchModifiers {
    /**
     * Stays null unless init registers it, and init sets all three fields together or none, which
     * is why tick checks only this one.
     */
    public static Modifier MAD_RADIO;
    public static Modifier HASTUR_TEA;
    public static Modifier TENTACLE_HAT;

    private EldritchModifiers() {
    }

    public static void init() {
        if (!FabricLoader.getInstance().isModLoaded("harpymodloader")) {
            WatheEldritchTales.LOGGER.warn("Harpy Mod Loader not loaded; skipping modifier registration.");
            return;
        }

        // The object returned by registerModifier is what gets stored, and tick compares players
        // against that same object.
        MAD_RADIO = HMLModifiers.registerModifier(new Modifier(
                WatheEldritchTales.id("mad_radio"),
                0xD4AF37,
                new ArrayList<>(),
                new ArrayList<>(),
                false,
                false));
        HASTUR_TEA = HMLModifiers.registerModifier(new Modifier(
                WatheEldritchTales.id("hastur_tea"),
                0xB8860B,
                new ArrayList<>(),
                new ArrayList<>(),
                false,
                false));
        TENTACLE_HAT = HMLModifiers.registerModifier(new Modifier(
                WatheEldritchTales.id("tentacle_hat"),
                0x9B59B6,
                new ArrayList<>(),
                new ArrayList<>(),
                false,
                false));

        // The count is a literal rather than being computed, so it does not follow the
        // registrations above.
        WatheEldritchTales.LOGGER.info("Registered {} Harpy Mod Loader modifiers.", 3);
    }

    public static void tick(class_3218 world) {
        // Modifiers are only registered when Harpy Mod Loader is present
        if (MAD_RADIO == null)
            return;
        // Fetched once per call and shared by every player in the loop.
        WorldModifierComponent modifiers = WorldModifierComponent.KEY.get(world);

        // Each check is independent, so a player with several modifiers can trigger more than one
        // effect in the same call.
        for (class_3222 player : world.method_18456()) {
            if (modifiers.isModifier(player, TENTACLE_HAT) && player.method_5715()) {
                world.method_14199(class_2398.field_11249,
                        player.method_23317(), player.method_23318() + 2.1, player.method_23321(),
                        2, 0.2, 0.1, 0.2, 0.01);
            }
            // Fires only when method_8510 is a multiple of 30, for example at 30, 60 and 90 but
            // not at 31.
            if (modifiers.isModifier(player, HASTUR_TEA) && world.method_8510() % 30 == 0) {
                world.method_14199(class_2398.field_11224,
                        player.method_23317(), player.method_23318() + 1.6, player.method_23321(),
                        2, 0.3, 0.2, 0.3, 0.02);
            }
            // All three conditions must hold, so with hallucination active the whisper plays at 60
            // and 120 but not at 30 or 90.
            if (modifiers.isModifier(player, MAD_RADIO)
                    && HasturComponent.KEY.get(player).isHallucinating()
                    && world.method_8510() % 60 == 0) {
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        ModSounds.HASTUR_WHISPER, class_3419.field_15248, 0.8f, 1.0f);
            }
        }
    }
}
