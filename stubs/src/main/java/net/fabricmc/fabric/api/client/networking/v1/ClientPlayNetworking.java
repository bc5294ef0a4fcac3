// Stand-in for Fabric API's ClientPlayNetworking: C2S payloads go to the server player of the local player; S2C ones arrive here.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import standin.ServerHost;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() { }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** Encoded and decoded by the C2S codec, then handled for the server player with the local player's UUID. */
    public static void send(class_8710 payload) {
        class_746 local = class_310.method_1551().field_1724;
        if (local == null) throw new IllegalStateException("Cannot send packets when not in game!");
        class_8710 received = PayloadTypeRegistry.playC2S().transfer(payload);
        for (class_3222 p : ServerHost.players()) {
            if (p.method_5667().equals(local.method_5667())) {
                ServerPlayNetworking.receive(received, p);
                return;
            }
        }
    }

    /** Delivery of a decoded S2C payload to the local client. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, new Context(class_310.method_1551()));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
        public class_746 player() {
            return client.field_1724;
        }
    }
}
