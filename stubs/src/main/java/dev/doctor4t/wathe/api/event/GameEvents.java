// Stand-in for Wathe's GameEvents: only what this mod calls.
package dev.doctor4t.wathe.api.event;

import dev.doctor4t.wathe.cca.GameWorldComponent;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1937;

/** Fired once a round has started (roles set) and once it has ended (roles still readable). */
public final class GameEvents {
    public static final Event<OnFinishInitialize> ON_FINISH_INITIALIZE = EventFactory.createArrayBacked(OnFinishInitialize.class,
            listeners -> (world, game) -> { for (OnFinishInitialize l : listeners) l.onFinishInitialize(world, game); });
    public static final Event<OnFinishFinalize> ON_FINISH_FINALIZE = EventFactory.createArrayBacked(OnFinishFinalize.class,
            listeners -> (world, game) -> { for (OnFinishFinalize l : listeners) l.onFinishFinalize(world, game); });

    private GameEvents() {}

    public interface OnFinishInitialize { void onFinishInitialize(class_1937 world, GameWorldComponent gameComponent); }

    public interface OnFinishFinalize { void onFinishFinalize(class_1937 world, GameWorldComponent gameComponent); }
}
