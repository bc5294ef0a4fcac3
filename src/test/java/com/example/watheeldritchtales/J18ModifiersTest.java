/*
 * Gives two civilians Mad Radio, Hastur Tea to the Hastur player and a Tentacle Hat to a sneaking
 * Carl. Hastur's G-key dagger then makes only Bob hallucinate. After 60 ticks the recorded world
 * sounds and particles show the effect of each modifier.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.modifier.EldritchModifiers;

import dev.doctor4t.wathe.api.WatheRoles;

import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ClientHost;
import standin.ServerHost;
import standin.WatheHost;

class J18ModifiersTest extends GameTestBase {
    @Test
    void madRadioWhispersWhileHallucinatingTeaAndHatMakeParticles() {
        class_3222 hastur = join("Alice"), bob = join("Bob"), carl = join("Carl");
        startRound(hastur, WatheEldritchTales.HASTUR_ROLE, bob, WatheRoles.CIVILIAN, carl, WatheRoles.CIVILIAN);
        WatheHost.giveModifier(bob, EldritchModifiers.MAD_RADIO);
        WatheHost.giveModifier(carl, EldritchModifiers.MAD_RADIO);
        WatheHost.giveModifier(hastur, EldritchModifiers.HASTUR_TEA);
        WatheHost.giveModifier(carl, EldritchModifiers.TENTACLE_HAT);
        ServerHost.setSneaking(carl, true);
        press(GLFW.GLFW_KEY_G);
        ClientHost.clickButton("Bob");            // the dagger makes Bob hallucinate; Carl is not
        tick(60);
        List<String> sounds = ServerHost.sounds(overworld());
        // Both civilians carry Mad Radio, yet only one whisper at volume 0.80 is recorded, because
        // only Bob is hallucinating.
        assertEquals(1, sounds.stream().filter(s -> s.startsWith("wathe-eldritch-tales:hastur_whisper") && s.contains("volume 0.80")).count());
        List<String> particles = ServerHost.particles(overworld());
        assertTrue(particles.stream().filter(s -> s.startsWith("minecraft:note")).count() >= 2);
        // At least 60 witch particles in 60 ticks is about one per tick. The notes need only two.
        // Both are lower bounds, so the exact emission rate can change without breaking the test.
        assertTrue(particles.stream().filter(s -> s.startsWith("minecraft:witch")).count() >= 60);
    }
}
