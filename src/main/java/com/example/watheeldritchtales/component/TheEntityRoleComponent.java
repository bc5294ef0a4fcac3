/*
 * Tracks a player's timed transformation and its two animation timers, and hands out or takes back
 * the dagger item as the transformation starts and ends. startTransform and stopTransform change
 * the state and sync it. While transformed, serverTick counts the timers down and calls
 * stopTransform when time runs out or the player is dead or a spectator. Every field is written to
 * and read from NBT under its own name.
 */
package com.example.watheeldritchtales.component;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.item.ModItems;

import net.minecraft.class_1268;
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
 * State of "The Entity" role: whether the player is transformed, how long the
 * transformation has left, and the emerge/attack animation timers. While
 * transformed the player carries the entity dagger, which is taken away again
 * when the transformation ends.
 */
public class TheEntityRoleComponent implements AutoSyncedComponent, ServerTickingComponent {
    /**
     * Registered under the_entity_role; sync pushes this player's component state through this
     * key.
     */
    public static final ComponentKey<TheEntityRoleComponent> KEY =
            ComponentRegistry.getOrCreate(
                    WatheEldritchTales.id("the_entity_role"),
                    TheEntityRoleComponent.class);

    /** Length of the transformation in ticks (60 seconds). */
    public static final int TRANSFORM_TICKS = 1200;
    public static final int EMERGE_ANIM_TICKS = 45;
    public static final int ATTACK_ANIM_TICKS = 30;
    public static final int TASK_COIN_REWARD = 80;

    private final class_1657 player;

    /**
     * Set only by startTransform and cleared by stopTransform; serverTick does nothing while it is
     * false.
     */
    private boolean isTransformed = false;
    private int transformRemainingTicks = 0;
    private boolean triggeredByDamage = false;

    /**
     * Countdowns starting at 45 and 30 that serverTick lowers by one per tick while transformed.
     */
    private int emergeAnimTicks = 0;
    private int attackAnimTicks = 0;

    public TheEntityRoleComponent(class_1657 player) {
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

    public boolean isTriggeredByDamage() {
        return triggeredByDamage;
    }

    public int getEmergeAnimTicks() {
        return emergeAnimTicks;
    }

    public int getAttackAnimTicks() {
        return attackAnimTicks;
    }

    /**
     * Ignored while already transformed, so a repeat call neither refreshes the 1200-tick timer
     * nor changes triggeredByDamage. The dagger is given only when the player is a class_3222.
     */
    public void startTransform(boolean byDamage) {
        if (isTransformed) {
            return;
        }
        this.isTransformed = true;
        this.transformRemainingTicks = TRANSFORM_TICKS;
        this.triggeredByDamage = byDamage;
        this.emergeAnimTicks = EMERGE_ANIM_TICKS;
        this.attackAnimTicks = 0;

        if (this.player instanceof class_3222 sp) {
            giveDagger(sp);
        }
        sync();
    }

    /**
     * Skips players already carrying the dagger. Otherwise the dagger goes into an empty main
     * hand, or into the inventory when the main hand holds something.
     */
    private void giveDagger(class_3222 sp) {
        if (WatheEldritchTales.carriesItem(sp, ModItems.THE_ENTITY_DAGGER)) {
            return;
        }
        class_1799 held = sp.method_6047();
        if (held.method_7960()) {
            sp.method_6122(class_1268.field_5808, new class_1799(ModItems.THE_ENTITY_DAGGER));
            return;
        }
        sp.method_31548().method_7394(new class_1799(ModItems.THE_ENTITY_DAGGER));
    }

    /** Starts the attack animation while transformed. */
    public void triggerAttack() {
        // Outside a transformation the call is dropped, so the attack countdown never starts while
        // untransformed.
        if (!isTransformed) {
            return;
        }
        this.attackAnimTicks = ATTACK_ANIM_TICKS;
        sync();
    }

    /**
     * Resets unconditionally, even when nothing was active.
     */
    public void stopTransform() {
        this.isTransformed = false;
        this.transformRemainingTicks = 0;
        this.triggeredByDamage = false;
        this.emergeAnimTicks = 0;
        this.attackAnimTicks = 0;

        if (this.player instanceof class_3222 sp) {
            removeDagger(sp);
        }
        sync();
    }

    private void removeDagger(class_3222 sp) {
        // Clears every slot holding the dagger, so a player with several copies ends with none.
        for (int i = 0; i < sp.method_31548().method_5439(); i++) {
            class_1799 stack = sp.method_31548().method_5438(i);
            if (stack.method_31574(ModItems.THE_ENTITY_DAGGER)) {
                sp.method_31548().method_5447(i, class_1799.field_8037);
            }
        }
    }

    @Override
    public void serverTick() {
        if (!isTransformed) {
            return;
        }
        // Checked before the countdowns, so a dead or spectating player is reverted on the next
        // tick with time still left.
        if (!this.player.method_5805() || this.player.method_7325()) {
            stopTransform();
            return;
        }

        if (this.attackAnimTicks > 0) {
            this.attackAnimTicks--;
        }
        if (this.emergeAnimTicks > 0) {
            this.emergeAnimTicks--;
        }

        // Starting from 1200, the 1200th tick brings this to 0 and ends the transformation;
        // stopTransform syncs on its own, hence the return.
        this.transformRemainingTicks--;
        if (this.transformRemainingTicks <= 0) {
            stopTransform();
            return;
        }

        // Other ticks sync only when field_6012 is a multiple of 4, so between syncs the remaining
        // time is not sent.
        if ((this.player.field_6012 & 3) == 0) {
            sync();
        }
    }

    @Override
    public void writeToNbt(@NotNull class_2487 tag, class_7225.class_7874 registryLookup) {
        tag.method_10556("isTransformed", this.isTransformed);
        tag.method_10569("transformRemainingTicks", this.transformRemainingTicks);
        tag.method_10556("triggeredByDamage", this.triggeredByDamage);
        tag.method_10569("emergeAnimTicks", this.emergeAnimTicks);
        tag.method_10569("attackAnimTicks", this.attackAnimTicks);
    }

    @Override
    public void readFromNbt(@NotNull class_2487 tag, class_7225.class_7874 registryLookup) {
        // Missing keys read as false and 0, which is the untransformed state.
        this.isTransformed = tag.method_10577("isTransformed");
        this.transformRemainingTicks = tag.method_10550("transformRemainingTicks");
        this.triggeredByDamage = tag.method_10577("triggeredByDamage");
        this.emergeAnimTicks = tag.method_10550("emergeAnimTicks");
        this.attackAnimTicks = tag.method_10550("attackAnimTicks");
    }
}
