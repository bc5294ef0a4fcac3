/*
 * Handles use of the peering eye. On the server side, method_7836 delegates to performPeering,
 * which runs four checks in order and stops at the first failure with an action-bar message. On
 * success it sends the user the names of the other listed players, sets a peering timer and mic
 * mute on HasturComponent, and puts ModItems.PEERING_EYE on cooldown. performPeering re-checks
 * that the item is carried, so it can also be called from outside the use path.
 */
package com.example.watheeldritchtales.item;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.HasturComponent;
import com.example.watheeldritchtales.component.ParliamentComponent;

import java.util.ArrayList;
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
import net.minecraft.class_3222;

/**
 * 窥视之眼：秘密观察者中的议会成员使用后，获知其他在场玩家名单，
 * 并进入一段窥视期（麦克风静音），物品随之进入冷却。
 */
public class PeeringEyeItem extends class_1792 {

    /** 窥视时长与冷却时长（游戏刻） */
    public static final int PEERING_TICKS = 300;

    public PeeringEyeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // On the field_9236 side it returns method_22427 without running any check. Only the other
        // side validates and applies the effect.
        if (world.field_9236) return class_1271.method_22427(stack);
        // Only a class_3222 user reaches performPeering. Any other class_1657 gets method_22430.
        if (user instanceof class_3222 sp) {
            return performPeering(sp) ? class_1271.method_22427(stack) : class_1271.method_22430(stack);
        }
        return class_1271.method_22430(stack);
    }

    /**
     * 验证使用者携带本物品、不在冷却中、是秘密观察者且为议会成员；
     * 通过后发送其他在场玩家列表，设置窥视时长、麦克风静音与冷却。
     * 验证失败返回 false 并提示玩家。
     */
    public static boolean performPeering(class_3222 sp) {
        // The checks run in this order: carrying the item, cooldown, secret-watcher role, council
        // membership. Both the carry check and the cooldown check are keyed on
        // ModItems.PEERING_EYE, not on this instance.
        if (!WatheEldritchTales.carriesItem(sp, ModItems.PEERING_EYE)) {
            sp.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.exclusive_item_required"), true);
            return false;
        }
        if (sp.method_7357().method_7904(ModItems.PEERING_EYE)) {
            sp.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.cooldown"), true);
            return false;
        }
        if (!WatheEldritchTales.isSecretWatcher(sp)) {
            sp.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.not_secret_watcher"), true);
            return false;
        }
        // Membership comes from the ParliamentComponent attached to
        // sp.method_5682().method_3845(). A non-member gets the "peering_not_dead" message.
        ParliamentComponent parliament = ParliamentComponent.KEY.get(sp.method_5682().method_3845());
        if (!parliament.isCouncilMember(sp.method_5667())) {
            sp.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.peering_not_dead"), true);
            return false;
        }
        // Skips the user and any player for whom method_7325 or method_7337 is true. Each
        // remaining name comes from method_5476().getString().
        List<String> living = new ArrayList<>();
        for (class_3222 p : sp.method_5682().method_3760().method_14571()) {
            if (p == sp || p.method_7325() || p.method_7337()) continue;
            living.add(p.method_5476().getString());
        }
        // Two names A and B are sent as "A, B". An empty list is sent as "-". The false argument
        // sends this message outside the action bar, unlike the status messages.
        sp.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.peering_living",
                living.isEmpty() ? "-" : String.join(", ", living)), false);
        // The peering timer and the cooldown both take PEERING_TICKS, which is 300.
        var component = HasturComponent.KEY.get(sp);
        component.setPeeringTicks(PEERING_TICKS);
        component.setMicMuted(true);
        sp.method_7357().method_7906(ModItems.PEERING_EYE, PEERING_TICKS);
        sp.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.peering_used"), true);
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Adds one translated line styled with two class_124 codes.
        tooltip.add(class_2561.method_43471("tooltip.item.wathe-eldritch-tales.peering_eye")
                .method_27695(class_124.field_1077, class_124.field_1056));
    }
}
