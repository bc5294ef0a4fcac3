// Stand-in for the game's start: loader entrypoints once per JVM, then an integrated server and its client.
package standin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;
import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentInitializer;
import org.ladysnake.cca.api.v3.scoreboard.ScoreboardComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.scoreboard.ScoreboardComponentInitializer;
import org.ladysnake.cca.api.v3.world.WorldComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.world.WorldComponentInitializer;

public final class Game {
    private static boolean initialized;

    private Game() { }

    /**
     * First call: the entrypoints of every mod ("main", then "client", then Cardinal Components'), then server and client.
     * Later calls: the server stops and a fresh server and client start.
     */
    public static synchronized void boot() {
        if (!initialized) {
            initialized = true;
            FabricLoader loader = FabricLoader.getInstance();
            loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            EntityComponentFactoryRegistry entities = new EntityComponentFactoryRegistry();
            loader.getEntrypoints("cardinal-components-entity", EntityComponentInitializer.class).forEach(i -> i.registerEntityComponentFactories(entities));
            WorldComponentFactoryRegistry worlds = new WorldComponentFactoryRegistry();
            loader.getEntrypoints("cardinal-components-world", WorldComponentInitializer.class).forEach(i -> i.registerWorldComponentFactories(worlds));
            ScoreboardComponentFactoryRegistry scoreboards = new ScoreboardComponentFactoryRegistry();
            loader.getEntrypoints("cardinal-components-scoreboard", ScoreboardComponentInitializer.class).forEach(i -> i.registerScoreboardComponentFactories(scoreboards));
        } else {
            ServerHost.stop();
        }
        ServerHost.start();
        ClientHost.start();
    }

    /** A named player joins the server; the client mirrors it. */
    public static class_3222 join(String name) {
        class_3222 player = ServerHost.join(name);
        ClientHost.mirror();
        return player;
    }

    /** n game ticks: the server, then the client. */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            ServerHost.tickOnce();
            ClientHost.tickOnce();
        }
    }
}
