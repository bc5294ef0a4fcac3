// Stand-in for Minecraft's MinecraftServer: only what this mod calls.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import org.jetbrains.annotations.Nullable;

/** Worlds by key, players, tick counter, scoreboard, queued tasks and commands; driven by standin.ServerHost. */
public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_269 scoreboard = new class_269();
    private final class_2170 commandManager = new class_2170();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int ticks;

    /** Host: adds a world (the first one added must be the overworld). */
    public class_3218 addWorld(class_5321<class_1937> key) {
        return worlds.computeIfAbsent(key, k -> new class_3218(this, k));
    }

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }

    @Nullable public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }

    public Iterable<class_3218> method_3738() { return Collections.unmodifiableCollection(worlds.values()); }

    public class_3324 method_3760() { return playerManager; }

    public int method_3780() { return ticks; }

    public class_269 method_3845() { return scoreboard; }

    public class_2170 method_3734() { return commandManager; }

    /** Queues a task; queued tasks run at the start of the next server tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /** Host: runs the queued tasks (including ones queued while running). */
    public void runTasks() {
        Runnable r;
        while ((r = tasks.poll()) != null) r.run();
    }

    /** Host: advances the tick counter. */
    public void incrementTicks() { ticks++; }
}
