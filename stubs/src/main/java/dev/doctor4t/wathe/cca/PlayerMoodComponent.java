// Stand-in for Wathe's PlayerMoodComponent: only what this mod calls.
package dev.doctor4t.wathe.cca;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;

/** The tasks a player is asked to do during a round: a new one every minute, up to three. */
public class PlayerMoodComponent implements ServerTickingComponent {
    public static final ComponentKey<PlayerMoodComponent> KEY = ComponentRegistry.getOrCreate(class_2960.method_60655("wathe", "mood"), PlayerMoodComponent.class);
    public static final int TASK_INTERVAL = 1200;

    public enum Task { SLEEP, OUTSIDE, EAT, DRINK }

    private final class_1657 player;
    public final List<Task> tasks = new ArrayList<>();
    private int nextTaskTicks;

    public PlayerMoodComponent(class_1657 player) { this.player = player; }

    /** Finishes the oldest task; false when there is none. */
    public boolean finishTask() {
        if (tasks.isEmpty()) return false;
        tasks.remove(0);
        return true;
    }

    @Override
    public void serverTick() {
        // One exit at the end: other mods inject at its tail.
        if (player.method_5682() == null || !GameWorldComponent.KEY.get(player.method_5682().method_30002()).isRunning()) {
            tasks.clear();
            nextTaskTicks = 0;
        } else if (--nextTaskTicks <= 0) {
            nextTaskTicks = TASK_INTERVAL;
            for (Task task : Task.values()) {
                if (tasks.size() < 3 && !tasks.contains(task)) { tasks.add(task); break; }
            }
        }
    }

    @Override
    public void readFromNbt(class_2487 tag, class_7225.class_7874 lookup) {
        tasks.clear();
        for (String name : tag.method_10558("tasks").split(",")) if (!name.isEmpty()) tasks.add(Task.valueOf(name));
        nextTaskTicks = tag.method_10550("nextTaskTicks");
    }

    @Override
    public void writeToNbt(class_2487 tag, class_7225.class_7874 lookup) {
        tag.method_10582("tasks", String.join(",", tasks.stream().map(Enum::name).toList()));
        tag.method_10569("nextTaskTicks", nextTaskTicks);
    }
}
