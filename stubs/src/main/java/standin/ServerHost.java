// Stand-in host for the integrated Minecraft server: what the game itself does on the server side, as plain methods.
package standin;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class ServerHost {
    private static MinecraftServer server;

    private ServerHost() {}

    /** Starts a server: the overworld plus every dimension in data/<ns>/dimension/*.json on the class path; commands registered. */
    public static void start() {
        server = new MinecraftServer();
        server.addWorld(class_1937.field_25179);
        class_3300.classPath(class_3264.field_14190).method_14488("dimension", id -> id.method_12832().endsWith(".json")).keySet().forEach(id -> {
            String path = id.method_12832();
            class_2960 key = class_2960.method_60655(id.method_12836(), path.substring("dimension/".length(), path.length() - ".json".length()));
            server.addWorld(class_5321.method_29179(class_7924.field_41223, key));
        });
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().method_9235(), new class_7157() {}, class_2170.class_5364.field_25421);
    }

    /** SERVER_STOPPING, then the server is gone. */
    public static void stop() {
        if (server == null) return;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        server = null;
    }

    public static MinecraftServer server() { return server; }

    /** Online players in join order (the first is the local client player). */
    public static List<class_3222> players() { return server == null ? List.of() : server.method_3760().method_14571(); }

    /** A player joins (offline-mode UUID from the name) at the overworld spawn; JOIN fires. */
    public static class_3222 join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3218 world = server.method_30002();
        class_3222 player = new class_3222(server, world, new GameProfile(id, name));
        class_2338 spawn = world.method_43126();
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        world.method_8649(player);
        server.method_3760().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, new PacketSender() {}, server);
        return player;
    }

    /** The player leaves its world and the player list. */
    public static void leave(class_3222 player) {
        player.method_37908().removeEntity(player);
        server.method_3760().remove(player);
    }

    /** A new player object at the overworld spawn replaces the old one (game mode and op level kept); components copied; AFTER_RESPAWN. */
    public static class_3222 respawn(class_3222 old) {
        boolean alive = old.method_5805();
        class_3218 world = server.method_30002();
        class_3222 player = new class_3222(server, world, old.method_7334());
        player.setGameMode(old.gameMode());
        player.setPermissionLevel(permissionLevel(old));
        class_2338 spawn = world.method_43126();
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        old.method_37908().removeEntity(old);
        world.method_8649(player);
        server.method_3760().replace(old, player);
        Components.copyForRespawn(old, player, alive);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, alive);
        return player;
    }

    private static int permissionLevel(class_3222 p) {
        for (int l = 4; l > 0; l--) if (p.method_5687(l)) return l;
        return 0;
    }

    /** One server tick: queued tasks, tick counter, worlds (entities, then world components), player and scoreboard components, END_SERVER_TICK. */
    public static void tickOnce() {
        server.runTasks();
        server.incrementTicks();
        for (class_3218 world : server.method_3738()) {
            world.tick();
            Components.serverTick(world);
        }
        for (class_3222 p : new ArrayList<>(players())) Components.serverTick(p);
        Components.serverTick(server.method_3845());
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    /** Server part of using the held item: no use while the item cools down or for spectators; the hand gets the resulting stack. */
    public static class_1269 useItem(class_3222 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player.method_7325() || stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        class_1271<class_1799> result = stack.method_7909().method_7836(player.method_37908(), player, hand);
        class_1799 out = result.method_5466();
        if (out != stack) player.method_6122(hand, out.method_7960() ? class_1799.field_8037 : out);
        else if (stack.method_7960()) player.method_6122(hand, class_1799.field_8037);
        return result.method_5467();
    }

    /** A left click on an entity, as the game sends it: the attack, then the hand swing, which resets the attack cooldown and starts the swing animation even when a mixin cancelled the attack. */
    public static void attack(class_3222 player, class_1297 target) {
        player.method_7324(target);
        player.method_7350();
        player.field_6279 = 6;
    }

    /** Damage with a damage type ("generic", "minecraft:magic", "wathe-eldritch-tales:heart_stop"...). */
    public static boolean damage(class_1657 player, String damageType, float amount) {
        class_2960 id = class_2960.method_60654(damageType);
        return player.method_5643(new class_1282(class_5321.method_29179(class_7924.field_42534, id), null), amount);
    }

    /** Right click on a block's top face: the block's use, else a held block item is placed above it. */
    public static class_1269 rightClickBlock(class_3222 player, class_2338 pos) {
        if (player.method_7325()) return class_1269.field_5811;
        class_3218 world = player.method_51469();
        class_3965 hit = new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5), class_2350.field_11036, pos, false);
        class_1269 result = world.method_8320(pos).method_55781(world, player, hit);
        if (result != class_1269.field_5811) return result;
        class_1799 held = player.method_6047();
        if (held.method_7909() instanceof class_1747 blockItem) {
            placeBlock(world, pos.method_10084(), blockItem.method_7711());
            if (!player.method_7337()) held.method_7934(1);
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    public static void placeBlock(class_3218 world, class_2338 pos, class_2248 block) { world.method_8501(pos, block.method_9564()); }

    /** Runs a command line as the player (as if typed in chat, e.g. "/hastur shop"); returns its result (0 on failure). */
    public static int command(class_3222 player, String line) { return server.method_3734().method_44252(player.method_5671(), line); }

    /** Chat messages the player received, resolved. */
    public static List<String> chat(class_1657 player) { return resolve(player.chatMessages); }

    /** Action-bar messages the player received, resolved. */
    public static List<String> actionBar(class_1657 player) { return resolve(player.actionBarMessages); }

    private static List<String> resolve(List<class_2561> texts) {
        List<String> out = new ArrayList<>();
        for (class_2561 t : texts) out.add(t.getString());
        return out;
    }

    public static List<String> sounds(class_1937 world) { return world.sounds(); }

    public static List<String> particles(class_1937 world) { return world.particles(); }

    public static void setGameMode(class_3222 player, class_1934 mode) { player.method_7336(mode); }

    public static void setOpLevel(class_3222 player, int level) { player.setPermissionLevel(level); }

    public static void setPosition(class_1297 entity, double x, double y, double z) { entity.method_5814(x, y, z); }

    public static void setLook(class_1297 entity, float yaw, float pitch) { entity.method_36456(yaw); entity.method_36457(pitch); }

    public static void setSneaking(class_1297 entity, boolean sneaking) { entity.method_5660(sneaking); }

    public static void setVelocity(class_1297 entity, double x, double y, double z) { entity.method_18799(new class_243(x, y, z)); }

    public static void setHealth(class_1657 player, float health) { player.method_6033(health); }
}
