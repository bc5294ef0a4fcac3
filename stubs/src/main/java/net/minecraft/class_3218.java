// Stand-in for Minecraft's ServerWorld (class_3218): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_3215 chunkManager = new class_3215(this);
    private class_2338 spawnPos = new class_2338(0, 64, 0);

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
    }

    @Override public MinecraftServer method_8503() { return server; }

    @Override public class_269 method_8428() { return server.method_3845(); }

    @Override public List<class_3222> method_18456() {
        List<class_3222> out = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_3222 p) out.add(p);
        return out;
    }

    public Iterable<class_1297> method_27909() { return entities(); }

    public class_2338 method_43126() { return spawnPos; }

    public class_3215 method_14178() { return chunkManager; }

    /** A new block entity is sent to the clients, as the game does. */
    @Override public boolean method_8501(class_2338 pos, class_2680 state) {
        boolean changed = super.method_8501(pos, state);
        if (changed && method_8321(pos) != null) chunkManager.method_14128(pos);
        return changed;
    }

    /** Loads the chunk at chunk coordinates (x, z). */
    public void method_8497(int chunkX, int chunkZ) {
        // The stand-in world has no chunks: every position is always loaded.
    }

    /** Spawns particles for the clients; returns the number of players they were sent to. */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        logParticle(String.format(Locale.ROOT, "%s x%d at %.2f %.2f %.2f spread %.2f %.2f %.2f speed %.2f", particle, count, x, y, z, dx, dy, dz, speed));
        return method_18456().size();
    }

    /** One world tick: time advances, every entity ticks, removed entities leave. */
    public void tick() {
        time++;
        for (class_1297 e : new ArrayList<>(entities)) if (!e.method_31481() && e.method_37908() == this) e.method_5773();
        entities.removeIf(class_1297::method_31481);
    }
}
