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
 * GeckoLib animatable for the Hastur-Skinless model.
 * State is pushed in via {@link #setState(boolean, boolean, boolean)}; the controller plays
 * {@code active} while emerging or attacking and loops {@code idle_elaborate} otherwise.
 */
@Environment(EnvType.CLIENT)
public final class HasturSkinlessAnimatable implements GeoAnimatable {

    /** One instance per UUID so animations run independently. */
    private static final Map<UUID, HasturSkinlessAnimatable> INSTANCES = new ConcurrentHashMap<>();

    /**
     * The same UUID returns the same instance until clear(); entries are never removed one at a
     * time.
     */
    public static HasturSkinlessAnimatable get(UUID uuid) {
        return INSTANCES.computeIfAbsent(uuid, k -> new HasturSkinlessAnimatable());
    }

    /**
     * Renderers cached by HasturSkinlessRenderer keep the animatable they were built with.
     * Clearing only this map leaves them bound to the old instance while get() hands out a fresh
     * one.
     */
    public static void clear() {
        INSTANCES.clear();
    }

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /** State pushed by the renderer. */
    private boolean walking = false;
    private boolean attacking = false;
    private boolean emerging = false;

    public void setState(boolean walking, boolean attacking, boolean emerging) {
        this.walking = walking;
        this.attacking = attacking;
        this.emerging = emerging;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Priority order: emerging/attacking > idle
        controllers.add(new AnimationController<HasturSkinlessAnimatable>(this, "controller", 5, state -> {
            if (emerging || attacking) {
                // Holds the last frame of active for as long as either flag stays set. Clearing
                // both blends back to idle_elaborate over the controller's 5-tick transition.
                return state.setAndContinue(RawAnimation.begin().thenPlayAndHold("active"));
            }
            return state.setAndContinue(RawAnimation.begin().thenLoop("idle_elaborate"));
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
