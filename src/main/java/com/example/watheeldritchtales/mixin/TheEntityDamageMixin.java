/*
 * Injects at the head of class_1657.method_5643, only on the side where method_8608 is false. For
 * a player who isTheEntity and whose TheEntityRoleComponent is transformed, the hook makes the
 * call return false without running the original body. The exception is a source matching one of
 * the three damage-type keys in isMagicDamage. All other players, and untransformed ones, are
 * unaffected.
 */
package com.example.watheeldritchtales.mixin;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.TheEntityRoleComponent;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 变身免疫：该角色变身后，除魔法类伤害外的所有伤害均无效。
 * 以玩家受伤方法为切入点。
 */
@Mixin(class_1657.class)
public abstract class TheEntityDamageMixin {
    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void wathe$immunityWhenTransformed(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1657 self = (class_1657) (Object) this;
        if (self.method_37908().method_8608()) return;
        if (!WatheEldritchTales.isTheEntity(self)) return;
        TheEntityRoleComponent comp = TheEntityRoleComponent.KEY.get(self);
        if (!comp.isTransformed()) return;
        if (isMagicDamage(source)) return;
        // False becomes the result handed back to the caller, and the original body is skipped.
        cir.setReturnValue(false);
        cir.cancel();
    }

    /**
     * Builds the three keys in field_42534 on every call and returns true on any match. One key is
     * the mod's own "heart_stop"; the other two come from method_60656 with "magic" and "wither".
     */
    private static boolean isMagicDamage(class_1282 source) {
        return source.method_49708(class_5321.method_29179(class_7924.field_42534, WatheEldritchTales.id("heart_stop")))
                || source.method_49708(class_5321.method_29179(class_7924.field_42534, class_2960.method_60656("magic")))
                || source.method_49708(class_5321.method_29179(class_7924.field_42534, class_2960.method_60656("wither")));
    }
}
