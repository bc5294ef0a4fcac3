package com.example.watheeldritchtales.role;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.HasturComponent;
import com.example.watheeldritchtales.component.ParliamentComponent;

import dev.doctor4t.wathe.cca.GameRoundEndComponent;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.game.GameFunctions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Logic for the Fate Jester role: swap corrosion and madness between players,
 * mask a player's corrosion, and reverse a single parliament vote.
 */
public final class FateJesterLogic {

    private FateJesterLogic() {}

    /** Per-player count of fate actions taken; three or more count as a win. */
    private static final Map<UUID, Integer> FATE_ACTIONS = new HashMap<>();

    /** Per-player one-shot reverse-dice availability; once used, cannot be used again. */
    private static final Map<UUID, Boolean> REVERSE_DICE_USED = new HashMap<>();

    /**
     * Both maps are static, so counts and dice use carry over from one round to the next until
     * this is called.
     */
    public static void resetAll() {
        FATE_ACTIONS.clear();
        REVERSE_DICE_USED.clear();
    }

    public static void incrementFateActionCount(UUID player) {
        // A player with no entry starts at 1; each later action adds one.
        FATE_ACTIONS.merge(player, 1, Integer::sum);
    }

    public static int getFateActionCount(UUID player) {
        return FATE_ACTIONS.getOrDefault(player, 0);
    }

    public static void markReverseDiceUsed(UUID player) {
        REVERSE_DICE_USED.put(player, true);
    }

    public static boolean hasUsedReverseDice(UUID player) {
        return REVERSE_DICE_USED.getOrDefault(player, false);
    }

    /**
     * Find the nearest alive, non-spectator, non-creative player within {@code radius} that isn't the user.
     */
    public static class_1657 nearestOtherPlayer(class_1657 user, double radius) {
        class_1657 best = null;
        // Distances are compared squared, so the radius is squared once. For example, a radius of
        // 5 compares against 25. Ties go to the later player in iteration order, and null is
        // returned when nobody is in range.
        double bestDist = radius * radius;
        for (class_1657 p : user.method_37908().method_18456()) {
            if (p == user) continue;
            if (!p.method_5805()) continue;
            if (p.method_7325() || p.method_7337()) continue;
            double d = p.method_5858(user);
            if (d <= bestDist) {
                bestDist = d;
                best = p;
            }
        }
        return best;
    }

    /**
     * Swap corrosion and madness between caster and target.
     */
    public static void fateSwap(class_1657 caster, class_1657 target) {
        swapValues(caster, target);
        incrementFateActionCount(caster.method_5667());
        // Only a class_3222 caster gets the message, but the action is counted either way.
        if (caster instanceof class_3222 sp) {
            sp.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.fate_swapped", target.method_5476()), true);
        }
    }

    /**
     * Swap corrosion and madness between two other players; caster only does the casting.
     */
    public static void fateSwapPlayers(class_1657 caster, class_1657 a, class_1657 b) {
        swapValues(a, b);
        // The count is credited to the caster, never to either swapped player.
        incrementFateActionCount(caster.method_5667());
        if (caster instanceof class_3222 sp) {
            sp.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.fate_swapped_players", a.method_5476(), b.method_5476()), true);
        }
    }

    private static void swapValues(class_1657 a, class_1657 b) {
        HasturComponent ca = HasturComponent.KEY.get(a);
        HasturComponent cb = HasturComponent.KEY.get(b);
        // Both values are read before either write. Writing first would leave both players with
        // the same value.
        int corrA = ca.getCorrosion();
        int corrB = cb.getCorrosion();
        ca.setCorrosion(corrB);
        cb.setCorrosion(corrA);

        boolean madA = ca.isMad();
        boolean madB = cb.isMad();
        ca.setMadness(madB);
        cb.setMadness(madA);
    }

    public static void maskCorrode(class_1657 caster, class_1657 target, int durationTicks) {
        // This method makes no role, range or use-limit check, yet every call still adds a fate
        // action.
        HasturComponent.KEY.get(target).setMarkMasked(durationTicks);
        incrementFateActionCount(caster.method_5667());
    }

    /**
     * Reverse a single parliament vote; caster must be a council member.
     */
    public static boolean reverseDiceVote(class_1657 caster, UUID targetVotePlayer) {
        // Each refusal returns before any state changes. A rejected attempt neither spends the die
        // nor adds a fate action.
        if (!WatheEldritchTales.isFateJester(caster)) return false;
        if (hasUsedReverseDice(caster.method_5667())) return false;

        MinecraftServer server = caster.method_5682();
        if (server == null) return false;
        ParliamentComponent parliament = ParliamentComponent.KEY.get(server.method_3845());
        if (!parliament.isCouncilMember(caster.method_5667())) return false;

        if (!parliament.flipSingleVote(targetVotePlayer)) return false;

        // The die is spent only after a successful flip, so a failed flip leaves it available.
        markReverseDiceUsed(caster.method_5667());
        incrementFateActionCount(caster.method_5667());
        return true;
    }

    /**
     * Win check: Fate Jester wins after three fate actions.
     */
    public static boolean checkFateJesterWin(UUID player) {
        // Any mix counts, for example two swaps plus one mask. Actions beyond three change nothing
        // here.
        return getFateActionCount(player) >= 3;
    }

    /**
     * Hook on game end: announces every Fate Jester that has met the win condition.
     */
    public static void settleFateJesterWin(class_3218 world) {
        GameFunctions.WinStatus current = GameRoundEndComponent.KEY.get(world).getWinStatus();
        if (current == GameFunctions.WinStatus.NONE || current == GameFunctions.WinStatus.TIME) return;
        // Only announce once another win has been decided.
        MinecraftServer server = world.method_8503();
        // Roles are read from the server.method_30002() world's component, not from the world
        // passed in.
        GameWorldComponent game = GameWorldComponent.KEY.get(server.method_30002());
        // Each qualifying Fate Jester triggers its own broadcast to every player. Nothing here
        // records an earlier announcement, so each call broadcasts again.
        for (class_3222 player : server.method_3760().method_14571()) {
            if (game.getRole(player) == WatheEldritchTales.FATE_JESTER_ROLE
                    && checkFateJesterWin(player.method_5667())) {
                for (class_3222 target : server.method_3760().method_14571()) {
                    target.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.fate_jester_won",
                            player.method_5476()), false);
                }
            }
        }
    }
}
