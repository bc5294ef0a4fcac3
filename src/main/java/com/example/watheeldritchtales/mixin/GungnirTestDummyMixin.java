/*
 * On the side where method_8608 is false, every class_1309 target of method_7324 is handed to
 * GungnirItem.tryKill. The original attack is cancelled only when tryKill returns true. Targets
 * that are not class_1309 pass through untouched.
 */
package com.example.watheeldritchtales.mixin;

import com.example.watheeldritchtales.item.GungnirItem;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 冈格尼尔：玩家在服务端攻击有生命的目标时，交由 GungnirItem 尝试处决。
 */
@Mixin(class_1657.class)
public abstract class GungnirTestDummyMixin {
    @Inject(method = "method_7324", at = @At("HEAD"), cancellable = true)
    private void wathe$gungnirAttack(class_1297 target, CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        // When method_8608 is true the method returns early, so tryKill is never reached there.
        if (self.method_37908().method_8608()) return;
        if (target instanceof class_1309 living) {
            // 仅在实际处决后取消本次攻击，否则按普通攻击继续
            if (GungnirItem.tryKill(self, living)) ci.cancel();
        }
    }
}
