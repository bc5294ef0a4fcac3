/*
 * Makes a GeckoLib-animated spear that kills when wielded by a player passing isRemilia. A hit
 * runs the postHit override into tryKill, which works only on the server. It requires the spear in
 * either hand, the role and no active spear cooldown. A player victim is killed through
 * GameFunctions.killPlayer with the voodoo death reason. A test dummy is destroyed only while the
 * attacker's Hastur component is in test mode. The cooldown that follows comes from cooldownFor.
 */
package com.example.watheeldritchtales.item;

import com.example.watheeldritchtales.TestDummy;
import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.client.render.GungnirItemRenderer;
import com.example.watheeldritchtales.component.DelayedDeathComponent;
import com.example.watheeldritchtales.component.HasturComponent;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.game.GameFunctions;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_756;
import net.minecraft.server.MinecraftServer;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GungnirItem extends class_1792 implements GeoItem {
    /**
     * 90 seconds at 20 ticks per second, which is 1800 ticks. Also used after killing a test
     * dummy.
     */
    private static final int COOLDOWN_CIVILIAN = 90 * 20;
    /**
     * 30 seconds, which is 600 ticks. Applied when the victim's role can use killer items.
     */
    private static final int COOLDOWN_KILLER = 30 * 20;

    /**
     * The per-item animation cache that GeckoLib needs; getAnimatableInstanceCache returns it.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GungnirItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            // The renderer is built on the first request and reused afterwards, so creating the
            // provider does not create one.
            private GungnirItemRenderer renderer;
            @Override
            public class_756 getGeoItemRenderer() {
                if (renderer == null)
                    renderer = new GungnirItemRenderer();
                return renderer;
            }
        });
    }

    /**
     * No animation controllers are registered.
     */
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Only player attackers reach the kill path; any other attacker gets false.
        if (attacker instanceof class_1657 player)
            return tryKill(player, target);
        return false;
    }

    /**
     * Static and taking the player and target directly; postHit returns its result as is.
     */
    public static boolean tryKill(class_1657 player, class_1309 target) {
        if (player.method_37908().method_8608()) return false;

        // Either hand counts, checked by item type rather than by the stack that landed the hit.
        boolean holds = player.method_6047().method_31574(ModItems.GUNGNIR)
                || player.method_6079().method_31574(ModItems.GUNGNIR);
        if (!holds) return false;
        if (!WatheEldritchTales.isRemilia(player)) return false;
        // The cooldown is keyed to the spear item, so every spear stack held by this player shares
        // it.
        if (player.method_7357().method_7904(ModItems.GUNGNIR)) return false;

        if (target instanceof class_1657 victim) {
            GameFunctions.killPlayer(victim, true, player, DelayedDeathComponent.VOODOO_DEATH_REASON);
            // The cooldown is set only after the kill, and its length depends on the victim's role
            // as read by cooldownFor.
            player.method_7357().method_7906(ModItems.GUNGNIR, cooldownFor(victim, player));
            return true;
        }

        // A non-player target counts only in test mode and only if it is a test dummy. Any other
        // mob returns false and starts no cooldown.
        if (HasturComponent.KEY.get(player).isTestMode() && TestDummy.isTestDummy(target)) {
            // Damage of Float.MAX_VALUE exceeds any health the dummy could have.
            target.method_5643(target.method_48923().method_48829(), Float.MAX_VALUE);
            player.method_7357().method_7906(ModItems.GUNGNIR, COOLDOWN_CIVILIAN);
            return true;
        }
        return false;
    }

    /**
     * Reads the victim's role from the game component of the server's overworld. With no server or
     * no role, the longer civilian cooldown applies. A victim whose role can use killer items
     * gives 600 ticks; any other victim gives 1800.
     */
    private static int cooldownFor(class_1657 victim, class_1657 killer) {
        Role role = null;
        MinecraftServer server = killer.method_5682();
        if (server != null)
            role = GameWorldComponent.KEY.get(server.method_30002()).getRole(victim);
        return role != null && role.canUseKiller() ? COOLDOWN_KILLER : COOLDOWN_CIVILIAN;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("item.wathe-eldritch-tales.gungnir.tooltip")
                .method_27695(class_124.field_1079, class_124.field_1056));
    }
}
