// Stand-in for Wathe's revolver: only what this mod calls.
package dev.doctor4t.wathe.item;

import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.game.GameFunctions;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/** Using it shoots the player in sight within 30 blocks (gun shot reason); one second between shots. */
public class RevolverItem extends class_1792 {
    public RevolverItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world.field_9236) return class_1271.method_22430(stack);
        if (user.method_7357().method_7904(this)) return class_1271.method_22431(stack);
        user.method_7357().method_7906(this, 20);
        class_1657 target = KnifeItem.aimedPlayer(user, 30.0);
        if (target != null) GameFunctions.killPlayer(target, true, user, GameConstants.DeathReasons.GUN);
        return class_1271.method_22427(stack);
    }
}
