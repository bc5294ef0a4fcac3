// Stand-in for GeckoLib's RawAnimation: only what this mod calls.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    public record Stage(String animationName) {}

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }

    /**
     * These three builders record only the animation name, unlike GeckoLib, which also stores each
     * stage's loop type.
     */
    public RawAnimation thenPlay(String animationName) { return then(animationName); }
    public RawAnimation thenLoop(String animationName) { return then(animationName); }
    public RawAnimation thenPlayAndHold(String animationName) { return then(animationName); }

    private RawAnimation then(String name) {
        stages.add(new Stage(name));
        return this;
    }

    public List<Stage> getAnimationStages() { return stages; }

    @Override public boolean equals(Object o) { return o instanceof RawAnimation r && r.stages.equals(stages); }
    @Override public int hashCode() { return stages.hashCode(); }
    @Override public String toString() { return "RawAnimation" + stages; }
}
