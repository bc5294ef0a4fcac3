// Stand-in for Minecraft's ServerCommandSource (class_2168): only what this mod calls.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

/** Who runs a command: a player (feedback goes to its chat) or the console. */
public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    @Nullable private final class_1297 entity;
    private final int level;
    private final String name;

    public class_2168(MinecraftServer server, class_3218 world, @Nullable class_1297 entity, int level, String name) {
        this.server = server; this.world = world; this.entity = entity; this.level = level; this.name = name;
    }

    public MinecraftServer method_9211() { return server; }

    @Nullable public class_1297 method_9228() { return entity; }

    @Nullable public class_3222 method_44023() { return entity instanceof class_3222 p ? p : null; }

    public boolean method_9259(int level) { return this.level >= level; }

    /**
     * The broadcast flag is ignored; Minecraft would also relay the message to operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { send(feedback.get()); }

    public void method_9213(class_2561 error) { send(error.method_27661().method_27692(class_124.field_1061)); }

    private void send(class_2561 text) {
        // A console source drops the text here, whereas Minecraft logs it.
        if (entity instanceof class_1657 p) p.method_7353(text, false);
    }
}
