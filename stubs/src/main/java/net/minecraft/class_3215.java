// Stand-in for Minecraft's ServerChunkManager (class_3215): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Collects block-entity update packets for positions marked for update (the client side reads them). */
public class class_3215 {
    private final class_3218 world;
    private final List<class_2596> sent = new ArrayList<>();

    public class_3215(class_3218 world) { this.world = world; }

    /** markForUpdate: the block entity at pos sends its update packet. */
    public void method_14128(class_2338 pos) {
        class_2586 be = world.method_8321(pos);
        class_2596 packet = be == null ? null : be.method_38235();
        if (packet != null) sent.add(packet);
    }

    /** Host: update packets sent so far (oldest first). */
    public List<class_2596> sentPackets() { return sent; }
}
