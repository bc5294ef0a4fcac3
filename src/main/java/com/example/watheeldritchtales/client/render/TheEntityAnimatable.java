/*
 * Keeps one animation state per UUID for the_entity and feeds it to a single GeckoLib controller.
 * The setState flags outrank the mode from setMode: emerging or attacking holds Mode.ATTACK's
 * clip, walking loops Mode.WALK's clip, and otherwise the current mode's clip loops. isAggro
 * combines attacking with the ATTACK mode, and TheEntityGeoModel reads it to pick the texture.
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
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * GeckoLib animatable for the_entity (keeper). One instance per UUID so
 * the states of concurrent instances do not leak across each other.
 *
 * <p>Callers pick the idle mode explicitly via {@link #setMode(Mode)}.</p>
 */
@Environment(EnvType.CLIENT)
public final class TheEntityAnimatable implements GeoAnimatable {

    private static final Map<UUID, TheEntityAnimatable> INSTANCES = new ConcurrentHashMap<>();

    public static TheEntityAnimatable get(UUID uuid) {
        // Concurrent calls for one UUID still yield a single shared instance.
        return INSTANCES.computeIfAbsent(uuid, k -> new TheEntityAnimatable());
    }

    /** Drops every cached animatable. */
    public static void clear() {
        INSTANCES.clear();
    }

    /** Explicit animation modes. Each names a single animation clip. */
    public enum Mode {
        IDLE("keeper.idle"),
        WALK("keeper.run"),
        /**
         * When reached through the attacking or emerging flags, this clip is held; when ATTACK is
         * only the mode with no flags set, its clip loops like any other mode.
         */
        ATTACK("keeper.run");

        public final String animation;
        Mode(String animation) { this.animation = animation; }
    }

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private Mode mode = Mode.IDLE;
    private boolean walking = false;
    private boolean attacking = false;
    /**
     * The controller treats emerging exactly like attacking, but emerging does not count toward
     * isAggro.
     */
    private boolean emerging = false;

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setState(boolean walking, boolean attacking, boolean emerging) {
        this.walking = walking;
        this.attacking = attacking;
        this.emerging = emerging;
    }

    public boolean isAggro() {
        // Example: mode WALK with attacking true is aggro; mode ATTACK with every flag false is
        // also aggro.
        return attacking || mode == Mode.ATTACK;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Priority: emerging/attacking > walking > mode-driven idle.
        controllers.add(new AnimationController<TheEntityAnimatable>(this, "controller", 5, state -> {
            if (emerging || attacking) {
                return state.setAndContinue(RawAnimation.begin().thenPlayAndHold(Mode.ATTACK.animation));
            }
            if (walking) {
                return state.setAndContinue(RawAnimation.begin().thenLoop(Mode.WALK.animation));
            }
            // The mode is read on every pass, so a setMode call takes effect on the next
            // evaluation and blends in over the controller's 5 transition ticks.
            return state.setAndContinue(RawAnimation.begin().thenLoop(mode.animation));
        }));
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
