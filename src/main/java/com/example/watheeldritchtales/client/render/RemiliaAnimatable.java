/*
 * Holds Remilia's animation state for each UUID and turns it into three GeckoLib layers. A main
 * controller picks one clip from the flags by fixed priority, a blink layer loops one clip without
 * conditions, and a recovery layer plays a short held clip while a countdown is positive. Callers
 * push the whole flag set through setState and start transitions through the trigger methods.
 * RemiliaRenderer reads isHoldingGungnir to show or hide a bone.
 */
package com.example.watheeldritchtales.client.render;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * GeckoLib animatable for Remilia. One instance per UUID
 * so state changes (walk/attack) on one Remilia do not leak to another.
 */
@Environment(EnvType.CLIENT)
public final class RemiliaAnimatable implements GeoAnimatable {

    private static final Map<UUID, RemiliaAnimatable> INSTANCES = new ConcurrentHashMap<>();

    /**
     * computeIfAbsent creates at most one instance per UUID, even under concurrent calls, so one
     * UUID's state is never split across objects.
     */
    public static RemiliaAnimatable get(UUID uuid) {
        return INSTANCES.computeIfAbsent(uuid, k -> new RemiliaAnimatable());
    }

    /**
     * Drops every cached instance; a later get for the same UUID starts from all flags false and
     * all countdowns at zero.
     */
    public static void clear() {
        INSTANCES.clear();
    }

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /** State pushed via setState. */
    private boolean walking = false;
    private boolean running = false;
    private boolean flying = false;
    private boolean elytraFlying = false;
    private boolean attacking = false;
    private boolean hurt = false;
    private boolean jumping = false;
    private boolean falling = false;
    private boolean sneaking = false;
    private boolean sneakMoving = false;
    private boolean swimming = false;
    private boolean swimStanding = false;
    private boolean climbing = false;
    private boolean onLadder = false;
    /**
     * Only the sign matters to the controller: both -3 and -1 select ladder_down.
     */
    private int climbDirection = 0; // negative = down, 0 = still, positive = up
    private boolean sleeping = false;

    // When true the controllers use the 持剑 variants of the animations.
    private boolean holdingGungnir = false;

    /**
     * Every field is overwritten on each call, so callers must pass the complete state, not just
     * what changed. Countdowns and triggers are not touched.
     */
    public void setState(boolean walking, boolean running, boolean flying, boolean elytraFlying, boolean attacking,
                         boolean hurt, boolean jumping, boolean falling, boolean sneaking, boolean sneakMoving,
                         boolean swimming, boolean swimStanding, boolean climbing, boolean onLadder,
                         int climbDirection, boolean sleeping, boolean holdingGungnir) {
        this.walking = walking;
        this.running = running;
        this.flying = flying;
        this.elytraFlying = elytraFlying;
        this.attacking = attacking;
        this.hurt = hurt;
        this.jumping = jumping;
        this.falling = falling;
        this.sneaking = sneaking;
        this.sneakMoving = sneakMoving;
        this.swimming = swimming;
        this.swimStanding = swimStanding;
        this.climbing = climbing;
        this.onLadder = onLadder;
        this.climbDirection = climbDirection;
        this.sleeping = sleeping;
        this.holdingGungnir = holdingGungnir;
    }

    public boolean isAttacking() {
        return attacking;
    }

    public boolean isHoldingGungnir() {
        return holdingGungnir;
    }

    /** Recovery / transition controller: fired on landing, crouch stand-up, run stop. */
    private int landingTicks = 0;
    private int crouchStandupTicks = 0;
    private int runStopTicks = 0;
    private AnimationController<RemiliaAnimatable> recoveryController = null;

    public void triggerLanding() {
        // The count goes down by one each time the recovery predicate runs. Landing outranks the
        // other counters: with landing at 12 and run stop at 16 both pending, the landing clip
        // plays for 12 passes, then run stop plays its untouched 16.
        landingTicks = 12;
        resetRecovery();
    }

    public void triggerCrouchStandup() {
        crouchStandupTicks = 16;
        resetRecovery();
    }

    public void triggerRunStop() {
        runStopTicks = 16;
        resetRecovery();
    }

    /** Force the recovery layer to replay from the start so rapid state flips re-fire the clip. */
    private void resetRecovery() {
        // This is null until registerControllers has run, so a trigger before that only arms its
        // countdown.
        if (recoveryController != null) {
            recoveryController.forceAnimationReset();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Main layer: the first matching state wins.
        controllers.add(new AnimationController<RemiliaAnimatable>(this, "controller", 5, state -> {
            // Sleeping outranks every other flag; sleeping and hurt together still loop sleep.
            if (sleeping) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("sleep"));
            }
            if (hurt) {
                // thenPlay runs this clip once, while the held attack clip below keeps its last
                // frame for as long as attacking stays true.
                return state.setAndContinue(RawAnimation.begin().thenPlay("attacked"));
            }
            if (attacking) {
                return state.setAndContinue(RawAnimation.begin().thenPlayAndHold("swing_hand"));
            }
            if (elytraFlying) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("elytra_fly"));
            }
            if (flying) {
                // holdingGungnir swaps clips only in the flying, running, walking and idle
                // branches; the other states ignore it.
                return state.setAndContinue(RawAnimation.begin().thenLoop(holdingGungnir ? "飞行_持剑" : "fly"));
            }
            if (swimming) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("swim"));
            }
            if (swimStanding) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("swim_stand"));
            }
            if (climbing) {
                // Climbing off a ladder always loops climbing, whatever climbDirection holds.
                if (onLadder) {
                    String climbAnim = climbDirection < 0 ? "ladder_down"
                        : climbDirection > 0 ? "ladder_up" : "ladder_stillness";
                    return state.setAndContinue(RawAnimation.begin().thenLoop(climbAnim));
                }
                return state.setAndContinue(RawAnimation.begin().thenLoop("climbing"));
            }
            if (jumping) {
                return state.setAndContinue(RawAnimation.begin().thenPlay("起跳"));
            }
            if (falling) {
                return state.setAndContinue(RawAnimation.begin().thenLoop("跳跃中"));
            }
            if (sneaking) {
                // sneakMoving only counts while sneaking: true loops sneak, false loops sneaking.
                return state.setAndContinue(RawAnimation.begin().thenLoop(sneakMoving ? "sneak" : "sneaking"));
            }
            if (running) {
                return state.setAndContinue(RawAnimation.begin().thenLoop(holdingGungnir ? "跑步_持剑" : "run"));
            }
            if (walking) {
                return state.setAndContinue(RawAnimation.begin().thenLoop(holdingGungnir ? "走路_持剑" : "walk"));
            }
            return state.setAndContinue(RawAnimation.begin().thenLoop(holdingGungnir ? "待机_持剑" : "idle"));
        }));

        // With zero transition ticks and no condition, this layer loops pre_parallel1 continuously
        // next to the main layer.
        controllers.add(new AnimationController<RemiliaAnimatable>(this, "blink", 0, state ->
            state.setAndContinue(RawAnimation.begin().thenLoop("pre_parallel1"))
        ));

        // Recovery layer: fired on landing / crouch stand-up / run stop.
        recoveryController = new AnimationController<RemiliaAnimatable>(this, "recovery", 3, state -> {
            // The checks run landing, then crouch stand-up, then run stop, and each pass takes one
            // count from the first nonzero counter only.
            if (landingTicks > 0) {
                --landingTicks;
                return state.setAndContinue(RawAnimation.begin().thenPlayAndHold("下落"));
            }
            if (crouchStandupTicks > 0) {
                --crouchStandupTicks;
                return state.setAndContinue(RawAnimation.begin().thenPlayAndHold("蹲下起身"));
            }
            if (runStopTicks > 0) {
                --runStopTicks;
                return state.setAndContinue(RawAnimation.begin().thenPlayAndHold("跑步急停"));
            }
            // Once every counter is zero this layer stops until a trigger arms a counter again.
            return PlayState.STOP;
        });
        // resetRecovery acts on this same stored reference.
        controllers.add(recoveryController);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object object) {
        return 0;
    }
}
