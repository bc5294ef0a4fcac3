package com.example.watheeldritchtales.component;

import com.example.watheeldritchtales.WatheEldritchTales;

import dev.doctor4t.wathe.game.GameFunctions;

import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7225;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;

/**
 * A death scheduled for later (the Schemer's death note): when the ticks run out the player is
 * killed through Wathe with the scheduled killer and reason.
 */
public class DelayedDeathComponent implements ServerTickingComponent {
    public static final ComponentKey<DelayedDeathComponent> KEY =
            ComponentRegistry.getOrCreate(
                    WatheEldritchTales.id("delayed_death"),
                    DelayedDeathComponent.class);

    public static final class_2960 VOODOO_DEATH_REASON = WatheEldritchTales.id("voodoo");

    private final class_1657 player;

    private int ticksLeft = 0;
    @Nullable
    private UUID killer = null;
    @Nullable
    private class_2960 reason = null;

    public DelayedDeathComponent(class_1657 player) {
        this.player = player;
    }

    /** A new schedule replaces any pending one. */
    public void schedule(@Nullable UUID killer, int ticks, class_2960 reason) {
        this.killer = killer;
        this.ticksLeft = ticks;
        this.reason = reason;
    }

    public void reset() {
        this.ticksLeft = 0;
        this.killer = null;
        this.reason = null;
    }

    @Override
    public void serverTick() {
        if (ticksLeft <= 0) {
            return;
        }
        ticksLeft--;
        if (ticksLeft > 0) {
            return;
        }
        UUID killerId = this.killer;
        class_2960 deathReason = this.reason;
        reset();
        // A player who already died or left the round is not killed again.
        if (!(this.player instanceof class_3222 sp) || !sp.method_5805() || sp.method_7325()) {
            return;
        }
        // The killer may have left the server; the death then has no killer.
        class_1657 killerPlayer = killerId != null && sp.method_5682() != null
                ? sp.method_5682().method_3760().method_14602(killerId) : null;
        GameFunctions.killPlayer(sp, true, killerPlayer, deathReason);
    }

    @Override
    public void writeToNbt(@NotNull class_2487 tag, class_7225.class_7874 registryLookup) {
        tag.method_10569("ticksLeft", ticksLeft);
        if (killer != null) tag.method_25927("killer", killer);
        if (reason != null) tag.method_10582("reason", reason.toString());
    }

    @Override
    public void readFromNbt(@NotNull class_2487 tag, class_7225.class_7874 registryLookup) {
        this.ticksLeft = tag.method_10550("ticksLeft");
        this.killer = tag.method_10545("killer") ? tag.method_25926("killer") : null;
        this.reason = tag.method_10545("reason") ? class_2960.method_12829(tag.method_10558("reason")) : null;
    }
}
