/*
 * Tracks how long the local Remilia player keeps aiming at the same other player, or at a test
 * dummy in test mode, and reports the result once the aim has been held long enough. tick()
 * advances the static aimed/aimingDummy/ticks state. render() reads ticks for the charge bar and
 * draws a cooldown bar from HasturComponent above it. A break in aim, a new target or a completed
 * charge resets the state to zero.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.TestDummy;
import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.HasturComponent;
import com.example.watheeldritchtales.networking.ModNetworking;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3966;

/**
 * Client HUD for the {@code fate_eye} charge. The charge fills while aiming at another
 * player (or a test dummy in test mode); when full, a query is sent to the server.
 */
@Environment(EnvType.CLIENT)
public final class FateEyeHud {
    /** Ticks of steady aim needed to fill the charge. */
    private static final int NEEDED_TICKS = 600;

    /**
     * Shared between tick() and render(): aimed is the player UUID being charged, aimingDummy
     * marks aim at a dummy, and ticks counts consecutive aimed ticks.
     */
    private static UUID aimed;
    private static boolean aimingDummy;
    private static int ticks;

    private FateEyeHud() {
    }

    /** Per-tick charge logic: same target => charge up; new target => reset. */
    public static void tick(class_310 client) {
        // Clearing here means losing the role or having no world drops any partial charge.
        if (client.field_1724 == null || client.field_1687 == null || !WatheEldritchTales.isRemilia(client.field_1724)) {
            reset();
            return;
        }
        class_239 hit = client.field_1765;
        UUID target = null;
        boolean dummy = false;
        if (hit instanceof class_3966 entityHit) {
            // The local player never counts as a target. The dummy check is tried only when the
            // hit entity is not another player, and only in test mode.
            if (entityHit.method_17782() instanceof class_1657 p && p != client.field_1724) {
                target = p.method_5667();
            } else if (HasturComponent.KEY.get(client.field_1724).isTestMode()
                    && TestDummy.isTestDummy(entityHit.method_17782())) {
                dummy = true;
            }
        }
        // Looking away for even one tick resets the charge, so it needs unbroken aim.
        if (target == null && !dummy) {
            reset();
            return;
        }
        // Switching between a dummy and a player, or between two players, starts over at zero;
        // staying on the same one keeps counting.
        if (dummy) {
            if (!aimingDummy) {
                aimingDummy = true;
                aimed = null;
                ticks = 0;
            }
        } else if (!target.equals(aimed)) {
            aimed = target;
            aimingDummy = false;
            ticks = 0; // retarget resets
        }
        ticks++;
        // The charge completes at 600 consecutive ticks (30 seconds at 20 ticks per second). Aim
        // at a dummy is answered locally with the unknown faction and never contacts the server.
        // Aim at a player sends that player's UUID string for the server to answer.
        if (ticks >= NEEDED_TICKS) {
            if (aimingDummy) {
                client.field_1724.method_7353(class_2561.method_43469(
                        "message.wathe-eldritch-tales.fate_eye_result",
                        class_2561.method_43470(TestDummy.NAME), class_2561.method_43471("faction.wathe-eldritch-tales.unknown")), true);
            } else {
                ClientPlayNetworking.send(new ModNetworking.FateEyeQueryPayload(aimed.toString()));
            }
            // Resetting after firing sends the query once per full charge instead of on every
            // following tick.
            reset();
        }
    }

    /**
     * Ability bars: {@code scarlet_might} cooldown (top) and the
     * {@code fate_eye} charge progress (below it). Bars fill left -> right.
     */
    public static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.method_22683() == null) return;
        if (!WatheEldritchTales.isRemilia(client.field_1724)) return;
        // Both bars are anchored to the scaled screen height: the might bar sits 52 pixels and the
        // fate bar 32 pixels above the bottom. Each is 150x8 with its label 10 pixels above it.
        int sh = client.method_22683().method_4502();
        int bw = 150;
        int bh = 8;
        int x = 10;

        // scarlet_might: full when the cooldown has run out
        HasturComponent hc = HasturComponent.KEY.get(client.field_1724);
        int yShield = sh - 52;
        int cooldown = hc.getScarletMightCooldown();
        // The fill is 1 minus the cooldown's share of the maximum, clamped so a cooldown above the
        // maximum shows an empty bar. For example, half the maximum remaining fills 75 of 150
        // pixels.
        float shieldFrac = 1f - Math.min(1f, cooldown / (float) HasturComponent.SCARLET_MIGHT_COOLDOWN_TICKS);
        context.method_25294(x, yShield, x + bw, yShield + bh, 0x80000000);
        context.method_25294(x, yShield, x + (int) (bw * shieldFrac), yShield + bh, 0xFF8B0000);
        context.method_27535(client.field_1772,
                class_2561.method_43471("hud.wathe-eldritch-tales.scarlet_might"), x, yShield - 10, 0xFFFFFF);

        // fate_eye: current aim charge
        int y = sh - 32;
        // Reads the count kept by tick(); for example, 300 of 600 ticks fills 75 pixels.
        float frac = Math.min(1f, ticks / (float) NEEDED_TICKS);
        context.method_25294(x, y, x + bw, y + bh, 0x80000000);
        context.method_25294(x, y, x + (int) (bw * frac), y + bh, 0xFFD64541);
        context.method_27535(client.field_1772,
                class_2561.method_43471("hud.wathe-eldritch-tales.fate_eye"), x, y - 10, 0xFFFFFF);
    }

    /**
     * Returns the state to having aimed at nothing.
     */
    private static void reset() {
        aimed = null;
        aimingDummy = false;
        ticks = 0;
    }
}
