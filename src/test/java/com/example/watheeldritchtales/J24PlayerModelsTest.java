/*
 * Checks which geo models and animation states the client draws for role players. Alice holds a
 * Gungnir as the player model plus the item. Remilia uses her own model, which swaps idle for a
 * sword walk once she moves with the Gungnir selected. Hastur's transform draws the skinless
 * model, and The Entity's transform the entity model. A second test puts a sleeping Remilia in two
 * facings and checks that her model stays over her bed position.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.item.ModItems;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_4050;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.ClientHost;
import standin.ServerHost;
import standin.WatheHost;

class J24PlayerModelsTest extends GameTestBase {
    @Test
    void transformedAndRemiliaPlayersAreDrawnWithTheirAnimatedModels() {
        class_3222 hastur = join("Alice"), remilia = join("Bob"), entity = join("Carl");
        startRound(hastur, WatheEldritchTales.HASTUR_ROLE, remilia, WatheEldritchTales.REMILIA_ROLE, entity, WatheEldritchTales.THE_ENTITY_ROLE);
        hastur.method_6122(class_1268.field_5810, new class_1799(ModItems.GUNGNIR));
        tick(1);
        // For a player without a role model, the vanilla player model is drawn and the held
        // Gungnir adds its own geo model after it.
        assertEquals(List.of("minecraft:player", "wathe-eldritch-tales:geo/gungnir.geo.json"), models("Alice"));
        assertEquals(List.of("wathe-eldritch-tales:geo/remilia.geo.json"), models("Bob")); // Remilia's own render draws no held item
        ClientHost.Model idle = model("Bob");
        assertEquals("wathe-eldritch-tales:geo/remilia.geo.json", idle.model());
        assertEquals("idle", idle.animations().get("controller"));
        // At idle, without the Gungnir selected, the Gungnir bone is hidden inside Remilia's
        // model.
        assertTrue(idle.hiddenBones().contains("Gungnir"));

        hastur.method_31548().method_5447(5, new class_1799(ModItems.HASTUR_TRANSFORM));
        press(GLFW.GLFW_KEY_R);
        for (int i = 0; i < 9; i++) if (remilia.method_31548().method_5438(i).method_31574(ModItems.GUNGNIR)) remilia.method_31548().field_7545 = i;
        ServerHost.setVelocity(remilia, 0.2, 0, 0);
        WatheHost.setTimeLeft(overworld(), 1000);                 // last minute: The Entity transforms
        // 40 ticks is short of the 45-tick emergence, so the skinless model is still in its
        // "active" animation. If this wait is lengthened past 45, that check changes.
        tick(40);
        ClientHost.Model skinless = model("Alice");
        assertEquals("wathe-eldritch-tales:geo/hastur_skinless.geo.json", skinless.model());
        assertEquals("active", skinless.animations().get("controller"));          // still emerging (45 ticks)
        ClientHost.Model walking = model("Bob");
        // With velocity 0.2 on x and the Gungnir selected, the controller runs the sword walk and
        // the Gungnir bone is shown.
        assertEquals("走路_持剑", walking.animations().get("controller"));
        assertFalse(walking.hiddenBones().contains("Gungnir"));
        ClientHost.Model keeper = model("Carl");
        assertEquals("wathe-eldritch-tales:geo/the_entity.geo.json", keeper.model());
        assertEquals("keeper.run", keeper.animations().get("controller"));
    }

    @Test
    void sleepingRemiliaLiesInNorthAndEastBeds() {
        class_3222 remilia = join("Bob");
        startRound(remilia, WatheEldritchTales.REMILIA_ROLE);
        ServerHost.setPosition(remilia, 10.5, 64, 10.5);
        remilia.method_18380(class_4050.field_18078);
        for (float yaw : new float[]{180, 270}) {                 // sleeping facing north, then east
            ServerHost.setLook(remilia, yaw, 0);
            tick(1);
            ClientHost.Model lying = model("Bob");
            // For both yaws the drawn x and z must stay within 1 block of 10.5, the position set
            // above.
            assertTrue(Math.abs(lying.x() - 10.5) < 1 && Math.abs(lying.z() - 10.5) < 1, "drawn at " + lying.x() + ", " + lying.z());
        }
    }

    /**
     * Lists the model ids of every world draw for this subject, in draw order, so a held item
     * appears after the body.
     */
    private static List<String> models(String player) {
        return ClientHost.renderWorld().stream().filter(m -> m.subject().equals(player)).map(ClientHost.Model::model).toList();
    }

    /**
     * Returns the first draw for the subject and throws if it was not drawn.
     */
    private static ClientHost.Model model(String player) {
        return ClientHost.renderWorld().stream().filter(m -> m.subject().equals(player)).findFirst().orElseThrow();
    }
}
