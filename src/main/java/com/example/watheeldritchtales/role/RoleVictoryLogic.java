package com.example.watheeldritchtales.role;

import dev.doctor4t.wathe.api.Role;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Revolver hit tracking, and kill tracking for the Schemer and Entity roles.
 *
 * <p>We track per-player counters and win flags in memory. They are cleared by
 * {@link #resetAll()}.</p>
 */
public final class RoleVictoryLogic {

    private RoleVictoryLogic() {}

    /** Revolver hits taken, per shot player. */
    private static final Map<UUID, Integer> REVOLVER_HITS = new HashMap<>();

    /** Schemer state. Killer kill flag, neutral kill flag, and win flag (for suppressing repeated messages). */
    private static final Set<UUID> SCHEMER_KILLED_KILLER = new HashSet<>();
    private static final Set<UUID> SCHEMER_KILLED_NEUTRAL = new HashSet<>();
    private static final Set<UUID> SCHEMER_WON = new HashSet<>();

    /** Entity state: flag for "entity won" to suppress duplicate messages. */
    private static final Set<UUID> ENTITY_WON = new HashSet<>();

    public static void resetAll() {
        REVOLVER_HITS.clear();
        SCHEMER_KILLED_KILLER.clear();
        SCHEMER_KILLED_NEUTRAL.clear();
        SCHEMER_WON.clear();
        ENTITY_WON.clear();
    }

    // ===== Revolver =====
    /** Returns the new hit count for the shot player identified by the UUID. */
    public static int countRevolverHit(UUID victimUuid) {
        // merge returns the updated value, so a player's first hit returns 1.
        return REVOLVER_HITS.merge(victimUuid, 1, Integer::sum);
    }

    // ===== Schemer =====
    /**
     * Update Schemer's kill record and announce the win once both a killer
     * and a non-killer have been killed.
     */
    public static void onSchemerKill(class_3222 schemer, Role targetRole) {
        // A null role counts as a non-killer kill.
        boolean killer = targetRole != null && targetRole.canUseKiller();
        if (killer) {
            SCHEMER_KILLED_KILLER.add(schemer.method_5667());
        } else {
            SCHEMER_KILLED_NEUTRAL.add(schemer.method_5667());
        }
        // Kill order does not matter. After the first win, add returns false, so nothing is
        // announced again until resetAll.
        if (SCHEMER_KILLED_KILLER.contains(schemer.method_5667())
                && SCHEMER_KILLED_NEUTRAL.contains(schemer.method_5667())
                && SCHEMER_WON.add(schemer.method_5667())) {
            broadcast(schemer, "message.wathe-eldritch-tales.schemer_won");
        }
    }

    // ===== Entity =====
    /**
     * Announces the Entity's win when no other alive, non-spectator, non-creative player remains.
     */
    public static void onEntityKill(class_3222 entity) {
        MinecraftServer server = entity.method_5682();
        if (server == null) return;
        // Returns at the first other qualifying player. With no other players online, the Entity
        // wins at once.
        for (class_3222 p : server.method_3760().method_14571()) {
            if (p == entity) continue;
            if (!p.method_5805()) continue;
            if (p.method_7325() || p.method_7337()) continue;
            return; // there is still another alive player
        }
        // Guards against repeat announcements when this runs after every later kill.
        if (ENTITY_WON.add(entity.method_5667())) {
            broadcast(entity, "message.wathe-eldritch-tales.the_entity_won");
        }
    }

    private static void broadcast(class_3222 winner, String key) {
        MinecraftServer server = winner.method_5682();
        // Without a server, nothing is sent and the caller's win flag stays set.
        if (server == null) return;
        for (class_3222 target : server.method_3760().method_14571()) {
            target.method_7353(class_2561.method_43469(key, winner.method_5476()), false);
        }
    }
}
