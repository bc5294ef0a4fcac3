// Stand-in for Minecraft's PlayerEntity (class_1657): only what this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import dev.doctor4t.wathe.api.event.AllowPlayerPunching;
import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1796 cooldowns = new class_1796();
    private final class_1656 abilities = new class_1656();
    private class_1934 gameMode = class_1934.field_9215;
    private int lastAttackedTicks;
    /** Messages received (chat and action bar), oldest first. */
    public final List<class_2561> chatMessages = new ArrayList<>(), actionBarMessages = new ArrayList<>();

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile method_7334() { return profile; }

    @Override public class_2561 method_5476() { return class_2561.method_43470(profile.getName()); }

    public class_1661 method_31548() { return inventory; }

    public class_1796 method_7357() { return cooldowns; }

    public class_1656 method_31549() { return abilities; }

    /** Host: the game mode this player is in. */
    public class_1934 gameMode() { return gameMode; }

    public void setGameMode(class_1934 mode) {
        gameMode = mode;
        abilities.field_7477 = mode == class_1934.field_9220;
        abilities.field_7479 = mode == class_1934.field_9219 || abilities.field_7479 && mode == class_1934.field_9220;
    }

    public boolean method_7325() { return gameMode == class_1934.field_9219; }

    public boolean method_7337() { return gameMode == class_1934.field_9220; }

    /** Chat (overlay false) or action bar (overlay true). */
    public void method_7353(class_2561 message, boolean overlay) { (overlay ? actionBarMessages : chatMessages).add(message); }

    @Override public class_1799 method_6047() { return inventory.method_7391(); }

    @Override public class_1799 method_6079() { return inventory.field_7544.get(0); }

    @Override public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) inventory.method_5447(inventory.field_7545, stack);
        else inventory.field_7544.set(0, stack);
    }

    @Override protected class_3419 soundCategory() { return class_3419.field_15248; }

    /** Attack strength, 0..1: full after 5 ticks (attack speed 4) since the last attack. */
    public float method_7261(float baseTime) { return Math.max(0, Math.min(1, (lastAttackedTicks + baseTime) / 5.0F)); }

    public void method_7350() { lastAttackedTicks = 0; }

    /** Attack: a player target is hit only when AllowPlayerPunching allows it; the held item's postHit follows a hit. */
    public void method_7324(class_1297 target) {
        if (method_7325() || !target.method_5805() || target == this) return;
        float strength = method_7261(0.5F);
        if (target instanceof class_1657 victim && !AllowPlayerPunching.EVENT.invoker().allowPunching(this, victim)) return;
        // Base damage is fixed at 1, so the attack damage attribute, the held weapon,
        // enchantments, critical hits, knockback and sweeping have no effect here, unlike
        // Minecraft; this stub also never resets the attack timer after a swing.
        float damage = 1.0F * (0.2F + strength * strength * 0.8F);
        if (target.method_5643(method_48923().method_48802(this), damage) && target instanceof class_1309 living) {
            class_1799 stack = method_6047();
            if (!stack.method_7960()) stack.method_7909().method_7873(stack, living, this);
        }
    }

    /** Creative and spectator players only take generic_kill damage. */
    @Override public boolean method_5643(class_1282 source, float amount) {
        // Only generic_kill gets past creative and spectator here, whereas Minecraft lets through
        // every damage type tagged as bypassing invulnerability.
        boolean kill = source.method_49708(class_5321.method_29179(class_7924.field_42534, class_2960.method_60656("generic_kill")));
        if ((method_7337() || method_7325()) && !kill) return false;
        return super.method_5643(source, amount);
    }

    @Override public void method_5773() {
        super.method_5773();
        lastAttackedTicks++;
        cooldowns.method_7903();
    }
}
