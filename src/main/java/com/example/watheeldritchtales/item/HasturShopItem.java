/*
 * Makes three single-use Hastur shop items that share one class, told apart by Type. On the
 * server, a Hastur player who is not on cooldown gets the effect. The amulet sets a charge flag on
 * the user's Hastur component. The mist gives fake poison to every other player within the
 * configured radius. The cloak starts star-wind ticks on the user. Each type uses up one item and
 * then sets a cooldown whose length is fixed per type in the constructor.
 */
package com.example.watheeldritchtales.item;

import com.example.watheeldritchtales.HasturConfig;
import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.HasturComponent;

import dev.doctor4t.wathe.cca.PlayerPoisonComponent;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

public class HasturShopItem extends class_1792 {
    public enum Type { AMULET, MIST, CLOAK }

    private final Type type;
    private final String tooltipKey;
    private final int cooldownTicks;

    public HasturShopItem(Type type, String tooltipKey, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
        this.tooltipKey = tooltipKey;
        // Cooldown length per type: 5 ticks for the amulet, 300 ticks (15 seconds) for mist and
        // cloak. The switch is exhaustive, so a new Type constant will not compile until it is
        // given a case here.
        this.cooldownTicks = switch (type) {
            case AMULET -> 5;
            case MIST -> 300;
            case CLOAK -> 300;
        };
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The client reports success and stops; everything below runs only on the server.
        if (world.field_9236) return class_1271.method_22427(stack);

        if (!WatheEldritchTales.isHastur(user)) {
            user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.not_hastur"), true);
            return class_1271.method_22431(stack);
        }
        // During the cooldown the use returns pass and the stack is left untouched.
        if (user.method_7357().method_7904(this)) {
            user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.cooldown"), true);
            return class_1271.method_22430(stack);
        }

        HasturComponent component = HasturComponent.KEY.get(user);
        switch (type) {
            case AMULET -> {
                component.setAmuletCharge(true);
                stack.method_7934(1);
                user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.amulet_charged"), true);
            }
            case MIST -> {
                double radius = HasturConfig.mistRadius;
                // Only players in this world are covered. Distance is measured between positions
                // and includes the edge: with radius 8, a player exactly 8.0 away is hit.
                for (class_1657 target : world.method_18456()) {
                    if (target == user) continue;
                    if (target.method_19538().method_1022(user.method_19538()) <= radius) {
                        // The fake flag is set before the poison ticks start, and the poison is
                        // credited to the user's UUID.
                        HasturComponent.KEY.get(target).setFakePoison(true);
                        PlayerPoisonComponent.KEY.get(target).setPoisonTicks(randomPoisonTicks(world), user.method_5667());
                        target.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.fake_poison"), true);
                    }
                }
                // The mist is used up even when no player was inside the radius.
                stack.method_7934(1);
            }
            case CLOAK -> {
                // The config value is in seconds; multiplying by 20 gives ticks, so 10 seconds
                // becomes 200.
                int ticks = HasturConfig.cloakDuration * 20;
                component.setStarWindTicks(ticks);
                user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.identity_hidden"), true);
                stack.method_7934(1);
            }
        }
        // All three types reach this line after their effect, so a cooldown starts only after a
        // successful use.
        user.method_7357().method_7906(this, cooldownTicks);
        return class_1271.method_22427(stack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471(tooltipKey).method_27695(class_124.field_1065, class_124.field_1056));
    }

    /**
     * 800 ticks plus a random 0 to 600, giving 800 to 1400 ticks, or 40 to 70 seconds.
     */
    private static int randomPoisonTicks(class_1937 world) {
        return 40 * 20 + world.method_8409().method_43048(601);
    }
}
