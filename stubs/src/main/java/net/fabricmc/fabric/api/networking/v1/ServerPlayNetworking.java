// Stand-in for Fabric API's ServerPlayNetworking: S2C payloads reach the local client player; C2S payloads arrive here.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import standin.ServerHost;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() { }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** Encoded and decoded by the S2C codec; only the local client player (the first player) has a client to receive it. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
        List<class_3222> players = ServerHost.players();
        if (!players.isEmpty() && players.get(0).method_5667().equals(player.method_5667())) ClientPlayNetworking.receive(received);
    }

    /** Delivery of a decoded C2S payload from that player's client. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload, class_3222 player) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, new Context(player));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
        public MinecraftServer server() {
            return ServerHost.server();
        }
    }
}
