/*
 * Intercepts the player render for Remilia players who are alive and not spectating, derives
 * movement and combat flags from the player each frame, feeds them to that player's
 * RemiliaAnimatable, then draws that player's RemiliaRenderer in place of the vanilla mesh. Four
 * static maps keyed by player UUID carry values between frames: the tick of the last recorded
 * swing and the previous airborne, sneaking and running flags, which turn state changes into
 * one-shot triggers.
 */
package com.example.watheeldritchtales.mixin.client;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.client.render.RemiliaAnimatable;
import com.example.watheeldritchtales.client.render.RemiliaRenderer;
import com.example.watheeldritchtales.item.ModItems;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1007;
import net.minecraft.class_2246;
import net.minecraft.class_2350;
import net.minecraft.class_3532;
import net.minecraft.class_4050;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders the Remilia GeckoLib player model in place of the vanilla player mesh
 * AND computes its per-frame animation state from live player data.
 */
@Mixin(class_1007.class)
public abstract class RemiliaPlayerRendererMixin {

    /**
     * With scale 1 and offset 0 the translate and scale steps below change nothing;
     * BODY_YAW_OFFSET is used only in the awake branch.
     */
    private static final float MODEL_SCALE = 1.0f;
    private static final double MODEL_OFFSET_Y = 0.0;
    private static final float BODY_YAW_OFFSET = 180f;

    /**
     * Each holds a value from that player's previous rendered frame, so comparing against it
     * detects a change between two renders of the same player.
     */
    private static final Map<UUID, Integer> LAST_ATTACK_TICK = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> PREV_AIRBORNE = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> PREV_SNEAKING = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> PREV_RUNNING = new ConcurrentHashMap<>();

    @Inject(method = "method_4215(Lnet/minecraft/class_742;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("HEAD"), cancellable = true)
    private void wathe$renderRemilia(
            class_742 player, float yaw, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers, int light,
            CallbackInfo ci) {
        if (!WatheEldritchTales.isRemilia(player)) return;
        // Dead or spectating players keep the vanilla render.
        if (!player.method_5805() || player.method_7325()) {
            return;
        }

        // Compute animation state every frame from live player data
        RemiliaAnimatable animatable = RemiliaAnimatable.get(player.method_5667());
        // A squared length above 0.0001 means a speed above 0.01 per tick.
        boolean walking = player.method_18798().method_37268() > 0.0001;
        // Running needs movement too, so the sprint flag while standing still counts as not
        // running.
        boolean running = player.method_5624() && walking;
        // While gliding, flying is forced false, so the two flags never both hold.
        boolean flying = player.method_31549().field_7479 && !player.method_6128();
        boolean elytraFlying = player.method_6128();

        // Track recent attacks
        if (player.field_6279 > 0) {
            // The current field_6012 tick is stored on every frame field_6279 is positive, so the
            // stored tick keeps advancing through the whole swing.
            LAST_ATTACK_TICK.put(player.method_5667(), player.field_6012);
        }
        Integer lastAttack = LAST_ATTACK_TICK.get(player.method_5667());
        // Attacking holds for under 10 ticks after the stored tick; e.g. stored 100 is attacking
        // at 109 and not at 110.
        boolean attacking = lastAttack != null && (player.field_6012 - lastAttack) < 10;

        boolean hurt = player.field_6235 > 0;
        // Off the ground with a vertical velocity of exactly 0 counts as jumping, not falling.
        boolean jumping = !player.method_24828() && player.method_18798().field_1351 >= 0;
        boolean falling = !player.method_24828() && player.method_18798().field_1351 < 0;
        boolean sneaking = player.method_5715();
        boolean sneakMoving = sneaking && walking;
        boolean swimming = player.method_5681();
        // In water, not in the swimming state and not on the ground.
        boolean swimStanding = player.method_5799() && !swimming && !player.method_24828();
        boolean climbing = player.method_6101();
        boolean onLadder = player.method_55667().method_27852(class_2246.field_9983);
        int climbDirection = 0;
        if (climbing && onLadder) {
            double vy = player.method_18798().field_1351;
            // A dead zone of 0.01: e.g. 0.005 gives 0, 0.02 gives 1, -0.02 gives -1; climbing
            // anything other than this ladder block leaves 0.
            climbDirection = vy > 0.01 ? 1 : (vy < -0.01 ? -1 : 0);
        }
        boolean sleeping = player.method_6113();

        // Either hand holding GUNGNIR sets the flag.
        boolean holdingGungnir = player.method_6047().method_31574(ModItems.GUNGNIR)
                || player.method_6079().method_31574(ModItems.GUNGNIR);
        animatable.setState(walking, running, flying, elytraFlying, attacking, hurt,
                jumping, falling, sneaking, sneakMoving, swimming, swimStanding,
                climbing, onLadder, climbDirection, sleeping, holdingGungnir);

        // Trigger one-shot animations on state transitions
        UUID uuid = player.method_5667();
        boolean airborne = !player.method_24828();
        // These are null on the first frame for a UUID, so no transition fires until a previous
        // value has been stored.
        Boolean prevAirborne = PREV_AIRBORNE.get(uuid);
        Boolean prevSneaking = PREV_SNEAKING.get(uuid);
        Boolean prevRunning = PREV_RUNNING.get(uuid);

        if (prevAirborne != null && prevAirborne && !airborne) {
            animatable.triggerLanding();
        }
        if (prevSneaking != null && prevSneaking && !sneaking) {
            animatable.triggerCrouchStandup();
        }
        // Run stop fires only when running ends on the ground, so a change that happens in the air
        // triggers nothing.
        if (prevRunning != null && prevRunning && !running && player.method_24828()) {
            animatable.triggerRunStop();
        }

        // Update stored previous states
        PREV_AIRBORNE.put(uuid, airborne);
        PREV_SNEAKING.put(uuid, sneaking);
        PREV_RUNNING.put(uuid, running);

        // Render 3D model
        // Sleeping: shift and rotate the model so it lies in the bed. Otherwise: face it
        // along the interpolated body yaw.
        matrices.method_22903();
        // The sleeping pose is checked twice: this shift happens before the shared translate and
        // scale, the rotation choice below after them.
        if (player.method_41328(class_4050.field_18078)) {
            class_2350 sleepDir = player.method_18401();
            if (sleepDir != null) {
                // Moves opposite the sleep direction's x and z components by the method_18381
                // value for field_18076 minus 0.1.
                float sleepOffset = player.method_18381(class_4050.field_18076) - 0.1f;
                matrices.method_46416(-sleepDir.method_10148() * sleepOffset, 0.0f, -sleepDir.method_10165() * sleepOffset);
            }
        }
        matrices.method_22904(0.0, MODEL_OFFSET_Y, 0.0);
        matrices.method_22905(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
        float bodyYaw = class_3532.method_17821(tickDelta, player.field_6220, player.field_6283);
        // The rotations apply in order, so the final -1.5 translate moves along the rotated
        // model's axis, not world Y.
        if (player.method_41328(class_4050.field_18078)) {
            class_2350 sleepDir = player.method_18401();
            // A null sleep direction falls back to the interpolated body yaw.
            float sleepYaw = (sleepDir != null) ? wathe$sleepingYaw(sleepDir) : bodyYaw;
            // Lay the model flat along the bed
            matrices.method_22907(class_7833.field_40716.rotationDegrees(sleepYaw));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(90.0f));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(270.0f));
            matrices.method_22904(0.0, -1.5, 0.0);
        } else {
            matrices.method_22907(class_7833.field_40716.rotationDegrees(BODY_YAW_OFFSET - bodyYaw));
        }

        RemiliaRenderer renderer = RemiliaRenderer.get(player.method_5667());
        renderer.render(matrices, vertexConsumers, light, tickDelta);
        matrices.method_22909();
        // Reached only after a full draw; both early returns leave the vanilla render running.
        ci.cancel();
    }

    // Maps the sleeping direction to the model yaw used while lying in bed.
    private static float wathe$sleepingYaw(class_2350 dir) {
        // Any direction not listed maps to 0, the same as field_11034.
        return switch (dir) {
            // field_11043 gives 90 and field_11035 gives 270, a quarter turn either way from this
            // 0 baseline.
            case field_11034 -> 0f;
            case field_11043 -> 90f;
            case field_11035 -> 270f;
            case field_11039 -> 180f;
            default -> 0f;
        };
    }
}
