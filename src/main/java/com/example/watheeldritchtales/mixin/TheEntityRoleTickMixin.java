/*
 * Runs at the tail of class_3222.method_5773, but acts only once every 32 values of field_6012.
 * When it acts on an untransformed player who isTheEntity, it calls startTransform if the player
 * is mad or the game time is inside the last-minute window. The mad flag is passed along, so the
 * component receives the cause.
 */
package com.example.watheeldritchtales.mixin;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.HasturComponent;
import com.example.watheeldritchtales.component.TheEntityRoleComponent;

import dev.doctor4t.wathe.cca.GameTimeComponent;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 变身触发：每 32 刻检查一次，尚未变身的该角色在疯狂时，
 * 或对局剩余时间进入最后 60 秒时开始变身。
 */
@Mixin(class_3222.class)
public abstract class TheEntityRoleTickMixin {
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void wathe$theEntityTick(CallbackInfo ci) {
        class_3222 self = (class_3222) (Object) this;
        // 0x1F keeps the low five bits, so the body runs only at field_6012 values 0, 32, 64 and
        // so on.
        if ((self.field_6012 & 0x1F) != 0) return;
        if (!WatheEldritchTales.isTheEntity(self)) return;
        TheEntityRoleComponent comp = TheEntityRoleComponent.KEY.get(self);
        if (comp.isTransformed()) return;
        boolean mad = HasturComponent.KEY.get(self).isMad();
        // 剩余时间（游戏刻）在 (0, 60 秒] 内时也触发变身
        int timeLeft = GameTimeComponent.KEY.get(self.method_5682().method_30002()).getTime();
        // 60 * 20 is 1200, so a timeLeft of 1200 triggers and 1201 does not. A timeLeft of 0 also
        // does not trigger. The check repeats every 32 ticks until isTransformed turns true.
        if (mad || (timeLeft > 0 && timeLeft <= 60 * 20)) {
            comp.startTransform(mad);
        }
    }
}
