// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry(), C2S = new PayloadTypeRegistry();

    private final Map<class_8710.class_9154<?>, class_9139<? super class_2540, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_2540, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException("Payload type " + id + " is already registered");
    }

    /** Encodes the payload with its registered codec into a buffer and decodes it again, as the other side receives it. */
    @SuppressWarnings("unchecked")
    public class_8710 transfer(class_8710 payload) {
        class_9139<class_2540, class_8710> codec = (class_9139<class_2540, class_8710>) codecs.get(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("Payload type " + payload.method_56479() + " is not registered");
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }
}
