// Stand-in for GeckoLib's AnimationState: only what this mod calls.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    private final AnimationController<T> controller;

    /**
     * The animatable is dropped here, unlike GeckoLib's AnimationState, which keeps it.
     */
    AnimationState(T animatable, AnimationController<T> controller) {
        this.controller = controller;
    }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
