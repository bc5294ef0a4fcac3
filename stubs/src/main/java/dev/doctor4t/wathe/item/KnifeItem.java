// Stand-in for Wathe's KnifeItem: only what this mod calls.
package dev.doctor4t.wathe.item;

import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.game.GameFunctions;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import org.jetbrains.annotations.Nullable;

/** A stab (use on the player in sight within reach, or a hit) kills with the knife reason. */
public class KnifeItem extends class_1792 {
    public KnifeItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world.field_9236) return class_1271.method_22430(stack);
        class_1657 target = aimedPlayer(user, 3.0);
        if (target == null || user.method_7357().method_7904(this)) return class_1271.method_22431(stack);
        GameFunctions.killPlayer(target, true, user, GameConstants.DeathReasons.KNIFE);
        user.method_7357().method_7906(this, 20);
        return class_1271.method_22427(stack);
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        if (!(target instanceof class_1657 victim) || !(attacker instanceof class_1657 player) || player.method_37908().field_9236) return false;
        GameFunctions.killPlayer(victim, true, player, GameConstants.DeathReasons.KNIFE);
        return true;
    }

    /** The nearest living, non-spectator player whose body the user's look ray passes through within range. */
    @Nullable
    public static class_1657 aimedPlayer(class_1657 user, double range) {
        class_243 look = user.method_5828(1.0F);
        double length = Math.sqrt(look.field_1352 * look.field_1352 + look.field_1351 * look.field_1351 + look.field_1350 * look.field_1350);
        if (length < 1.0E-6) return null;
        double lx = look.field_1352 / length, ly = look.field_1351 / length, lz = look.field_1350 / length;
        class_1657 best = null;
        double bestDistance = range;
        for (class_1657 other : user.method_37908().method_18456()) {
            if (other == user || other.method_7325() || !other.method_5805()) continue;
            double dx = other.method_23317() - user.method_23317(), dy = other.method_23318() + 0.9 - user.method_23320(), dz = other.method_23321() - user.method_23321();
            double along = dx * lx + dy * ly + dz * lz;
            if (along <= 0 || along > bestDistance) continue;
            double ox = dx - lx * along, oy = dy - ly * along, oz = dz - lz * along;
            if (ox * ox + oy * oy + oz * oz < 1.0) { best = other; bestDistance = along; }
        }
        return best;
    }
}
