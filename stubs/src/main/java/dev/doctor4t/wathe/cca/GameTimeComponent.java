// Stand-in for Wathe's GameTimeComponent: only what this mod calls.
package dev.doctor4t.wathe.cca;

import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;

/** Ticks left in the round; counts down while the world's round runs. */
public class GameTimeComponent implements AutoSyncedComponent, ServerTickingComponent {
    public static final ComponentKey<GameTimeComponent> KEY = ComponentRegistry.getOrCreate(class_2960.method_60655("wathe", "time"), GameTimeComponent.class);

    private final class_1937 world;
    private int time;

    public GameTimeComponent(class_1937 world) { this.world = world; }

    public int getTime() { return time; }

    public void setTime(int ticks) { time = Math.max(0, ticks); KEY.sync(world); }

    @Override
    public void serverTick() {
        if (time <= 0 || !GameWorldComponent.KEY.get(world).isRunning()) return;
        time--;
        if (time % 20 == 0) KEY.sync(world);
    }

    @Override public void readFromNbt(class_2487 tag, class_7225.class_7874 lookup) { time = tag.method_10550("time"); }

    @Override public void writeToNbt(class_2487 tag, class_7225.class_7874 lookup) { tag.method_10569("time", time); }
}
