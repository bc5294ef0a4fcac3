// Stand-in for Cardinal Components API's component containers: the components of each provider, ticking, respawn copy and client sync.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_269;
import net.minecraft.server.MinecraftServer;
import org.ladysnake.cca.api.v3.component.Component;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;
import org.ladysnake.cca.api.v3.entity.RespawnCopyStrategy;

/**
 * Keeps each provider's components, creating one only on its first get from the first registered
 * provider type that matches. Cardinal Components instead builds a provider's components when the
 * provider is created, so here a component exists only once something asks for it.
 */
public final class Components {
    /** Set by the client host: server provider -> its client counterpart (or null). Used by sync. */
    public static UnaryOperator<Object> clientCounterpart;

    /** Provider type (player, world, scoreboard) -> registered factories in registration order. */
    private static final Map<Class<?>, Map<ComponentKey<?>, Function<Object, ? extends Component>>> FACTORIES = new LinkedHashMap<>();
    private static final Map<ComponentKey<?>, RespawnCopyStrategy<Component>> RESPAWN = new LinkedHashMap<>();
    private static final Map<Object, Map<ComponentKey<?>, Component>> INSTANCES = new WeakHashMap<>();

    private Components() { }

    public static void register(Class<?> providerType, ComponentKey<?> key, Function<Object, ? extends Component> factory) {
        FACTORIES.computeIfAbsent(providerType, t -> new LinkedHashMap<>()).put(key, factory);
    }

    public static void registerRespawn(ComponentKey<?> key, RespawnCopyStrategy<Component> strategy) {
        RESPAWN.put(key, strategy);
    }

    private static Function<Object, ? extends Component> factory(ComponentKey<?> key, Object provider) {
        for (Map.Entry<Class<?>, Map<ComponentKey<?>, Function<Object, ? extends Component>>> e : FACTORIES.entrySet()) {
            if (e.getKey().isInstance(provider) && e.getValue().containsKey(key)) return e.getValue().get(key);
        }
        return null;
    }

    private static List<ComponentKey<?>> keysOf(Object provider) {
        List<ComponentKey<?>> keys = new ArrayList<>();
        for (Map.Entry<Class<?>, Map<ComponentKey<?>, Function<Object, ? extends Component>>> e : FACTORIES.entrySet()) {
            if (e.getKey().isInstance(provider)) keys.addAll(e.getValue().keySet());
        }
        return keys;
    }

    public static Component get(ComponentKey<?> key, Object provider) {
        Map<ComponentKey<?>, Component> own = INSTANCES.computeIfAbsent(provider, p -> new LinkedHashMap<>());
        Component c = own.get(key);
        if (c == null) {
            Function<Object, ? extends Component> factory = factory(key, provider);
            if (factory == null) throw new NoSuchElementException(key.getId() + " is not provided by " + provider);
            c = factory.apply(provider);
            own.put(key, c);
        }
        return c;
    }

    /** Creates every registered component of that provider and ticks the server-ticking ones. */
    public static void serverTick(Object provider) {
        for (ComponentKey<?> key : keysOf(provider)) {
            if (get(key, provider) instanceof ServerTickingComponent ticking) ticking.serverTick();
        }
    }

    public static void copyForRespawn(class_1657 from, class_1657 to, boolean lossless) {
        for (Map.Entry<ComponentKey<?>, RespawnCopyStrategy<Component>> e : RESPAWN.entrySet()) {
            e.getValue().copyForRespawn(get(e.getKey(), from), get(e.getKey(), to), lossless);
        }
    }

    public static void copy(Component from, Component to) {
        class_2487 tag = new class_2487();
        from.writeToNbt(tag, null);
        to.readFromNbt(tag, null);
    }

    public static void sync(ComponentKey<?> key, Object provider) {
        if (clientCounterpart == null) return;
        Object client = clientCounterpart.apply(provider);
        if (client == null || client == provider) return;
        // The copy goes through writeToNbt and readFromNbt with a null registry lookup, and
        // shouldSyncWith is never asked. Cardinal Components instead sends the component's sync
        // packet to each player it agrees to sync with.
        if (get(key, provider) instanceof AutoSyncedComponent synced) copy(synced, get(key, client));
    }

    /** Sends every auto-synced component of a server provider to its client counterpart (as on join). */
    public static void syncAll(Object provider) {
        for (ComponentKey<?> key : keysOf(provider)) sync(key, provider);
    }

    /** The server of a scoreboard: the running server when it is that server's scoreboard, else null. */
    public static MinecraftServer serverOf(class_269 scoreboard) {
        MinecraftServer server = ServerHost.server();
        return server != null && server.method_3845() == scoreboard ? server : null;
    }
}
