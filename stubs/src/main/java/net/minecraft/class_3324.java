// Stand-in for Minecraft's PlayerManager (class_3324): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

/** The online players, in join order. */
public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return Collections.unmodifiableList(players); }

    @Nullable public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    @Nullable public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.method_7334().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** Host: add / remove / replace (respawn) a player. */
    public void add(class_3222 p) { players.add(p); }

    public void remove(class_3222 p) { players.remove(p); }

    public void replace(class_3222 old, class_3222 p) { players.set(players.indexOf(old), p); }
}
