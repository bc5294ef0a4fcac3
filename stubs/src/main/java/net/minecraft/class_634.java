// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): only what this mod calls.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The client's connection: the tab list (player list entries by UUID, in join order) and the client's scoreboard. */
public class class_634 {
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();
    private final class_269 scoreboard = new class_269();

    public Collection<class_640> method_2880() { return playerList.values(); }

    public class_640 method_2871(UUID uuid) { return playerList.get(uuid); }

    public Map<UUID, class_640> playerListEntries() { return playerList; }

    public class_269 scoreboard() { return scoreboard; }
}
