/*
 * Injects at the head of class_1657.method_7324. The blood-bat hit replaces the normal attack only
 * when all of these hold: the attacker holds BLOOD_BAT in method_6047, the target is a class_1657,
 * the attacker is Hastur, the transform is active, and method_7261(0.5f) has reached 1.0. Any
 * failed check returns and lets the original method run.
 */
package com.example.watheeldritchtales.mixin;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.HasturTransformComponent;
import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.game.GameFunctions;
import dev.doctor4t.wathe.index.WatheSounds;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 处理变身后的赫斯塔用血腥球棒攻击玩家：一击击杀并触发变身攻击。
 */
@Mixin(class_1657.class)
public class BloodBatAttackMixin {
    @Inject(method = "method_7324", at = @At("HEAD"), cancellable = true)
    private void watheEldritchTales$attackWithBloodBat(class_1297 target, CallbackInfo ci) {
        class_1657 attacker = (class_1657) (Object) this;
        // Compares against ModItems.BLOOD_BAT, which must already be registered by
        // ModItems.initialize().
        if (!attacker.method_6047().method_31574(ModItems.BLOOD_BAT)) return;
        if (!(target instanceof class_1657 victim)) return;
        if (!WatheEldritchTales.isHastur(attacker)) return;

        HasturTransformComponent transform = HasturTransformComponent.KEY.get(attacker);
        if (!transform.isTransformed()) return;
        // 攻击冷却未满时按普通攻击处理
        if (attacker.method_7261(0.5f) < 1.0f) return;

        // Kills the victim with reason BAT and credits the attacker. The sound plays at the
        // victim's coordinates, with method_23320 giving the height.
        GameFunctions.killPlayer(victim, true, attacker, GameConstants.DeathReasons.BAT);
        attacker.method_5770().method_43128(attacker, victim.method_23317(), victim.method_23320(), victim.method_23321(),
                WatheSounds.ITEM_BAT_HIT, class_3419.field_15248, 3.0f, 1.0f);

        transform.triggerAttack();
        // Cancelling skips the original method_7324 body, so the kill takes the place of the
        // normal hit.
        ci.cancel();
    }
}
