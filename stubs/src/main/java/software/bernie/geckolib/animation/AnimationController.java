// Stand-in for GeckoLib's AnimationController: only what this mod calls.
package software.bernie.geckolib.animation;

import java.util.Set;
import software.bernie.geckolib.animatable.GeoAnimatable;

/**
 * Its handler is evaluated on every render; the animation it picks becomes current, STOP clears it.
 * Names missing from the model's animation file are not played.
 */
public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation requested;
    private RawAnimation current;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.handler = handler;
    }

    public String getName() { return name; }

    void setAnimation(RawAnimation animation) { this.requested = animation; }

    public void forceAnimationReset() {}

    /** Evaluates the handler once against the animation names the model's animation file holds. */
    public void process(Set<String> knownAnimations) {
        requested = null;
        PlayState state = handler.handle(new AnimationState<>(animatable, this));
        if (state == PlayState.STOP || requested == null) {
            current = null;
            return;
        }
        for (RawAnimation.Stage stage : requested.getAnimationStages())
            if (!knownAnimations.contains(stage.animationName())) {
                current = null;
                return;
            }
        current = requested;
    }

    /** Name of the animation playing now (first stage), or null when stopped. */
    public String getCurrentAnimationName() {
        return current == null || current.getAnimationStages().isEmpty() ? null : current.getAnimationStages().get(0).animationName();
    }
}
