/*
 * Runs Hastur's transformation as a timed player component. startTransform sets a 1200-tick timer
 * and the emerge animation, and triggerAttack restarts the attack animation only while the player
 * is transformed. serverTick counts all three down and ends the transformation through
 * stopTransform when the timer runs out or the player dies or becomes a spectator. stopTransform
 * clears every field, removes all blood bats from a server player's inventory and syncs. In
 * between, clients are synced every fourth tick of the player's age, and the NBT methods carry the
 * four fields for saving and syncing.
 */
package com.example.watheeldritchtales.component;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.item.ModItems;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

import org.jetbrains.annotations.NotNull;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;

/**
 * State of Hastur's skinless transformation: whether the player is transformed, how long the
 * transformation has left, and the emerge/attack animation timers. The blood bat handed out by
 * HasturTransformItem is taken away again when the transformation ends.
 */
public class HasturTransformComponent implements AutoSyncedComponent, ServerTickingComponent {
    /**
     * ModComponents registers this key with LOSSLESS_ONLY, so a player who respawns after death
     * starts untransformed.
     */
    public static final ComponentKey<HasturTransformComponent> KEY =
            ComponentRegistry.getOrCreate(
                    WatheEldritchTales.id("hastur_transform"),
                    HasturTransformComponent.class);

    /** Length of the transformation in ticks (60 seconds). */
    public static final int TRANSFORM_TICKS = 1200;
    /**
     * The emerge animation counts from the start of the transformation, and the attack animation
     * from each triggerAttack.
     */
    public static final int EMERGE_ANIM_TICKS = 45;
    public static final int ATTACK_ANIM_TICKS = 30;

    private final class_1657 player;

    /**
     * True from startTransform until stopTransform; the three counters are only lowered while it
     * is true.
     */
    private boolean isTransformed = false;
    private int transformRemainingTicks = 0;
    private int emergeAnimTicks = 0;
    private int attackAnimTicks = 0;

    public HasturTransformComponent(class_1657 player) {
        this.player = player;
    }

    public void sync() {
        KEY.sync(this.player);
    }

    public boolean isTransformed() {
        return isTransformed;
    }

    public int getTransformRemainingTicks() {
        return transformRemainingTicks;
    }

    public int getEmergeAnimTicks() {
        return emergeAnimTicks;
    }

    public int getAttackAnimTicks() {
        return attackAnimTicks;
    }

    /** A repeated start is ignored; the timer is not reset. */
    public void startTransform() {
        if (isTransformed) {
            return;
        }
        this.isTransformed = true;
        this.transformRemainingTicks = TRANSFORM_TICKS;
        this.emergeAnimTicks = EMERGE_ANIM_TICKS;
        // The transformation opens with the emerge animation alone.
        this.attackAnimTicks = 0;
        sync();
    }

    /** Starts the attack animation while transformed. */
    public void triggerAttack() {
        if (!isTransformed) {
            return;
        }
        // A second hit restarts the animation at its full 30 ticks.
        this.attackAnimTicks = ATTACK_ANIM_TICKS;
        sync();
    }

    /** Also safe when not transformed: clears every field, removes blood bats and syncs. */
    public void stopTransform() {
        this.isTransformed = false;
        this.transformRemainingTicks = 0;
        this.emergeAnimTicks = 0;
        this.attackAnimTicks = 0;

        // Only a server player's inventory is changed; on other instances the fields are simply
        // cleared.
        if (this.player instanceof class_3222 sp) {
            removeBloodBat(sp);
        }
        sync();
    }

    private void removeBloodBat(class_3222 sp) {
        // Scans every slot and empties each one holding a blood bat, so more than one bat can be
        // removed.
        for (int i = 0; i < sp.method_31548().method_5439(); i++) {
            class_1799 stack = sp.method_31548().method_5438(i);
            if (stack.method_31574(ModItems.BLOOD_BAT)) {
                sp.method_31548().method_5447(i, class_1799.field_8037);
            }
        }
    }

    @Override
    public void serverTick() {
        if (!isTransformed) {
            return;
        }
        // Death or spectator mode ends the transformation at once.
        if (!this.player.method_5805() || this.player.method_7325()) {
            stopTransform();
            return;
        }

        // The animation timers stop at 0 and can end before the transformation does.
        if (this.attackAnimTicks > 0) {
            this.attackAnimTicks--;
        }
        if (this.emergeAnimTicks > 0) {
            this.emergeAnimTicks--;
        }

        // Example: the timer starts at 1200, so stopTransform runs on the 1200th transformed
        // server tick.
        this.transformRemainingTicks--;
        if (this.transformRemainingTicks <= 0) {
            stopTransform();
            return;
        }

        // Runs on every fourth tick of the player's age; stopTransform syncs on its own, so the
        // end of the transformation is not held back by this gate.
        if ((this.player.field_6012 & 3) == 0) {
            sync();
        }
    }

    @Override
    public void writeToNbt(@NotNull class_2487 tag, class_7225.class_7874 registryLookup) {
        tag.method_10556("isTransformed", this.isTransformed);
        tag.method_10569("transformRemainingTicks", this.transformRemainingTicks);
        tag.method_10569("emergeAnimTicks", this.emergeAnimTicks);
        tag.method_10569("attackAnimTicks", this.attackAnimTicks);
    }

    @Override
    public void readFromNbt(@NotNull class_2487 tag, class_7225.class_7874 registryLookup) {
        this.isTransformed = tag.method_10577("isTransformed");
        this.transformRemainingTicks = tag.method_10550("transformRemainingTicks");
        this.emergeAnimTicks = tag.method_10550("emergeAnimTicks");
        this.attackAnimTicks = tag.method_10550("attackAnimTicks");
    }
}
