/*
 * Hooks the tail of PlayerMoodComponent.serverTick. It compares tasks.size() with the count saved
 * on the previous call. When the count has dropped for a class_3222 who isTheEntity while the game
 * is running, it adds TASK_COIN_REWARD coins through HasturComponent and sends a message. The
 * saved count is updated on every call, whether or not a reward was paid.
 */
package com.example.watheeldritchtales.mixin;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.HasturComponent;
import com.example.watheeldritchtales.component.TheEntityRoleComponent;

import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.cca.PlayerMoodComponent;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 任务奖励：对局进行中，该角色的任务数减少（完成任务）时获得 80 金币。
 */
@Mixin(PlayerMoodComponent.class)
public abstract class TheEntityTaskMixin {
    /**
     * Kept separately for each component. It starts at 0, so the first call can never reward,
     * because a size cannot be below 0.
     */
    @Unique
    private int wathe$lastTaskCount = 0;

    /**
     * A Mixin-generated getter for the component's player field.
     */
    @Accessor("player")
    abstract class_1657 wathe$getPlayer();

    @Inject(method = "serverTick", at = @At("TAIL"))
    private void wathe$rewardTask(CallbackInfo ci) {
        PlayerMoodComponent self = (PlayerMoodComponent) (Object) this;
        class_1657 player = wathe$getPlayer();
        // Any drop pays once per call whatever its size, so going from 4 to 2 in a single tick
        // pays one reward.
        int current = self.tasks.size();
        if (player instanceof class_3222 sp) {
            if (WatheEldritchTales.isTheEntity(sp) && GameWorldComponent.KEY.get(sp.method_5682().method_30002()).isRunning()
                    && current < wathe$lastTaskCount) {
                HasturComponent.KEY.get(sp).addCoins(TheEntityRoleComponent.TASK_COIN_REWARD);
                sp.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.the_entity_task_reward", TheEntityRoleComponent.TASK_COIN_REWARD), true);
            }
        }
        // Stored outside the condition, so increases and ineligible ticks also move the baseline.
        // For example, 3 to 2 pays once, and a following 2 to 2 pays nothing.
        wathe$lastTaskCount = current;
    }
}
