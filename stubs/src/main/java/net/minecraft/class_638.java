// Stand-in for Minecraft's ClientWorld (class_638): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The client's copy of the world the local player is in. Players are added by standin.ClientHost; blocks are
 * the server world's (the chunk data it sent); block entities are client copies kept by the update packets.
 */
public class class_638 extends class_1937 {
    private final class_310 client;
    private final class_3218 source;
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private int packetsRead;

    public class_638(class_310 client, class_3218 source) {
        super(source.method_27983(), true);
        this.client = client;
        this.source = source;
    }

    @Override public class_269 method_8428() { return client.method_1562().scoreboard(); }

    @Override public class_2680 method_8320(class_2338 pos) { return source.method_8320(pos); }

    @Override public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    @Override public List<class_742> method_18456() {
        List<class_742> out = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_742 p) out.add(p);
        return out;
    }

    /** Block entities of this client world. */
    public List<class_2586> blockEntities() { return List.copyOf(blockEntities.values()); }

    /** Reads the block-entity update packets the server world sent since the last call; block entities gone there go here too. */
    public void mirrorBlockEntities() {
        List<class_2596> sent = source.method_14178().sentPackets();
        for (; packetsRead < sent.size(); packetsRead++) {
            if (!(sent.get(packetsRead) instanceof class_2622 packet)) continue;
            class_2338 pos = packet.method_11293();
            class_2586 be = blockEntities.get(pos);
            class_2680 state = source.method_8320(pos);
            if (be == null && state.method_26204() instanceof class_2343 provider && (be = provider.method_10123(pos, state)) != null) {
                be.method_31662(this);
                blockEntities.put(pos, be);
            }
            if (be != null) be.method_11014(packet.method_11290(), null);
        }
        blockEntities.keySet().removeIf(pos -> source.method_8321(pos) == null);
    }
}
