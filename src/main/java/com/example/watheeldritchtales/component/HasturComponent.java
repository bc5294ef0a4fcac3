/*
 * Holds one player's eldritch-role state as a Cardinal Components player component, which
 * ModComponents copies on every respawn. Every setter writes its field and then calls sync, so the
 * client copy follows each change. spendCoins and spendSpiritStones change and sync the balance
 * only when it covers the amount. serverTick lowers the five timers by one per server tick and
 * syncs every fourth tick, or at once when a timer reaches zero. reset clears the round state in
 * one sync, and the NBT methods carry every field, reading a missing role key back as no role.
 */
package com.example.watheeldritchtales.component;

import com.example.watheeldritchtales.HasturConfig;
import com.example.watheeldritchtales.WatheEldritchTales;

import dev.doctor4t.wathe.api.Role;

import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7225;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;

/**
 * Per-player state of the eldritch roles: the assigned role, the role's coins and spirit stones,
 * Hastur's corrosion and madness, and the timers of the role items (hallucination, star wind
 * cloak, peering, the Fate Jester's mask, Remilia's scarlet might). Timers count down on the
 * server and the state is synced to the clients.
 */
public class HasturComponent implements AutoSyncedComponent, ServerTickingComponent {
    /**
     * Lookup key for this component; sync and every caller reach the per-player instance through
     * it.
     */
    public static final ComponentKey<HasturComponent> KEY =
            ComponentRegistry.getOrCreate(
                    WatheEldritchTales.id("hastur"),
                    HasturComponent.class);

    /** Scarlet might recharges in 1200 ticks (60 s); the HUD draws its bar against this. */
    public static final int SCARLET_MIGHT_COOLDOWN_TICKS = 1200;

    /**
     * Owning player: the target of each sync, the source of the client check in getCorrosion and
     * the source of the age that gates syncing in serverTick.
     */
    private final class_1657 player;

    /**
     * Only the role's identifier is stored; null means no role, and hasAssignedRole compares
     * identifiers, not Role objects.
     */
    @Nullable
    private class_2960 assignedRoleId = null;
    private int coins = 0;
    private int spiritStones = 0;
    /**
     * Raw corrosion; setCorrosion and addCorrosion work on this field, never on the masked value
     * from getCorrosion.
     */
    private int corrosion = 0;
    /**
     * Latched by setCorrosion at the threshold and cleared only by setMadness(false), reset or
     * readFromNbt.
     */
    private boolean mad = false;
    /**
     * This field and the star wind, peering, mask and scarlet might fields are tick counts: a
     * positive value means active, and serverTick lowers each one by one until it reaches 0.
     */
    private int hallucinationTicks = 0;
    private int starWindTicks = 0;
    private boolean amuletCharged = false;
    private boolean fakePoisoned = false;
    /**
     * The only field that reset leaves untouched.
     */
    private boolean testMode = false;
    private boolean micMuted = false;
    private int peeringTicks = 0;
    private int markMaskedTicks = 0;
    /**
     * Zero means the shield is ready, so a fresh component starts with scarlet might available.
     */
    private int scarletMightCooldown = 0;

    public HasturComponent(class_1657 player) {
        this.player = player;
    }

    /**
     * AutoSyncedComponent's default packet writes the whole component through writeToNbt, so each
     * call sends every field, not only the one that changed.
     */
    public void sync() {
        KEY.sync(this.player);
    }

    /**
     * Clears the round state. Test mode is a debug switch rather than round state, so it is kept.
     */
    public void reset() {
        // Fields are cleared first and synced once at the end, so clients receive the cleared
        // state in a single update.
        this.assignedRoleId = null;
        this.coins = 0;
        this.spiritStones = 0;
        this.corrosion = 0;
        this.mad = false;
        this.hallucinationTicks = 0;
        this.starWindTicks = 0;
        this.amuletCharged = false;
        this.fakePoisoned = false;
        this.micMuted = false;
        this.peeringTicks = 0;
        this.markMaskedTicks = 0;
        this.scarletMightCooldown = 0;
        sync();
    }

    // --- role ---------------------------------------------------------------------------

    public void setAssignedRole(@Nullable Role role) {
        // A null role clears the assignment.
        this.assignedRoleId = role != null ? role.identifier() : null;
        sync();
    }

    @Nullable
    public class_2960 getAssignedRoleId() {
        return assignedRoleId;
    }

    public boolean hasAssignedRole(@Nullable Role role) {
        // False when either side is null, so an unassigned player never matches, not even a null
        // role.
        return role != null && assignedRoleId != null && assignedRoleId.equals(role.identifier());
    }

    // --- coins and spirit stones --------------------------------------------------------

    public int getCoins() {
        return coins;
    }

    /**
     * Stores the value as given, with no floor; addCoins and spendCoins both go through here, so
     * each change syncs.
     */
    public void setCoins(int coins) {
        this.coins = coins;
        sync();
    }

    public void addCoins(int amount) {
        // A negative amount subtracts.
        setCoins(this.coins + amount);
    }

    /** Takes the amount only when the player has enough; returns whether it was taken. */
    public boolean spendCoins(int amount) {
        // Example: with 5 coins, spending 7 returns false and leaves 5; spending 5 leaves 0 and
        // returns true.
        if (this.coins < amount) return false;
        setCoins(this.coins - amount);
        return true;
    }

    public int getSpiritStones() {
        return spiritStones;
    }

    public void setSpiritStones(int spiritStones) {
        this.spiritStones = spiritStones;
        sync();
    }

    public boolean spendSpiritStones(int amount) {
        // Same rule as spendCoins: an exact balance can be spent down to 0, and a short balance
        // changes nothing.
        if (this.spiritStones < amount) return false;
        setSpiritStones(this.spiritStones - amount);
        return true;
    }

    // --- corrosion and madness ----------------------------------------------------------

    /** While the Fate Jester's mask is on, clients read the player's corrosion as 0. */
    public int getCorrosion() {
        // On a server world the real value is returned, so server-side checks and NBT see the true
        // corrosion.
        return markMaskedTicks > 0 && player.method_37908().field_9236 ? 0 : corrosion;
    }

    /** Reaching HasturConfig.madnessThreshold makes the player mad; lowering it never cures. */
    public void setCorrosion(int corrosion) {
        this.corrosion = corrosion;
        // Example: with a threshold of 2, going from 1 to 2 sets mad; setting corrosion back to 0
        // afterwards leaves mad true.
        if (this.corrosion >= HasturConfig.madnessThreshold) {
            this.mad = true;
        }
        sync();
    }

    public void addCorrosion(int amount) {
        // Adds to the raw field, so an active mask does not restart the count from 0.
        setCorrosion(this.corrosion + amount);
    }

    public boolean isMad() {
        return mad;
    }

    public void setMadness(boolean mad) {
        // The only setter that can clear madness.
        this.mad = mad;
        sync();
    }

    public void setMarkMasked(int ticks) {
        // Starts the mask timer; while it is positive, getCorrosion on the client returns 0.
        this.markMaskedTicks = ticks;
        sync();
    }

    // --- timers -------------------------------------------------------------------------

    public int getHallucinationTicks() {
        return hallucinationTicks;
    }

    public void setHallucinationTicks(int ticks) {
        // Replaces the remaining time rather than adding to it; the other timer setters do the
        // same.
        this.hallucinationTicks = ticks;
        sync();
    }

    public boolean isHallucinating() {
        return hallucinationTicks > 0;
    }

    public int getStarWindTicks() {
        return starWindTicks;
    }

    public void setStarWindTicks(int ticks) {
        this.starWindTicks = ticks;
        sync();
    }

    /** The star wind cloak hides the player's identity while its ticks run. */
    public boolean isIdentityHidden() {
        return starWindTicks > 0;
    }

    public void setPeeringTicks(int ticks) {
        this.peeringTicks = ticks;
        sync();
    }

    public boolean isPeering() {
        return peeringTicks > 0;
    }

    // --- item flags ---------------------------------------------------------------------

    public void setAmuletCharge(boolean charged) {
        // A plain flag with no timer; it keeps its value until it is set again, reset or reloaded.
        this.amuletCharged = charged;
        sync();
    }

    public boolean isAmuletCharged() {
        return amuletCharged;
    }

    public void setFakePoison(boolean fakePoisoned) {
        this.fakePoisoned = fakePoisoned;
        sync();
    }

    public boolean isFakePoisoned() {
        return fakePoisoned;
    }

    public void setTestMode(boolean testMode) {
        // Survives reset, and is synced and saved with the rest.
        this.testMode = testMode;
        sync();
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setMicMuted(boolean micMuted) {
        this.micMuted = micMuted;
        sync();
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    // --- scarlet might ------------------------------------------------------------------

    public boolean isScarletMightReady() {
        return scarletMightCooldown <= 0;
    }

    /** Spends the shield; it is ready again after SCARLET_MIGHT_COOLDOWN_TICKS. */
    public void consumeScarletMight() {
        // Example: serverTick lowers the value by one each tick after this, so the shield is ready
        // again 1200 server ticks later.
        this.scarletMightCooldown = SCARLET_MIGHT_COOLDOWN_TICKS;
        sync();
    }

    public int getScarletMightCooldown() {
        return scarletMightCooldown;
    }

    @Override
    public void serverTick() {
        // All five timers are idle, so there is nothing to count and no sync is sent for this
        // player.
        if (hallucinationTicks <= 0 && starWindTicks <= 0 && peeringTicks <= 0 && markMaskedTicks <= 0 && scarletMightCooldown <= 0) {
            return;
        }
        // Checked before the decrements: a timer at 1 reaches 0 on this tick, so its sync must not
        // wait for the fourth-tick gate. Example: peering at 1 with player age 5 still syncs now.
        boolean ending = hallucinationTicks == 1 || starWindTicks == 1 || peeringTicks == 1 || markMaskedTicks == 1 || scarletMightCooldown == 1;
        // Each timer stops at 0 instead of going negative.
        if (hallucinationTicks > 0) hallucinationTicks--;
        if (starWindTicks > 0) starWindTicks--;
        if (peeringTicks > 0) peeringTicks--;
        if (markMaskedTicks > 0) markMaskedTicks--;
        if (scarletMightCooldown > 0) scarletMightCooldown--;
        // "& 3" passes every fourth tick. A timer that runs out syncs at once.
        if (ending || (this.player.field_6012 & 3) == 0) {
            sync();
        }
    }

    @Override
    public void writeToNbt(@NotNull class_2487 tag, class_7225.class_7874 registryLookup) {
        // Written only when set, so a missing key reads back as no role.
        if (assignedRoleId != null) tag.method_10582("assignedRole", assignedRoleId.toString());
        tag.method_10569("coins", coins);
        tag.method_10569("spiritStones", spiritStones);
        tag.method_10569("corrosion", corrosion);
        tag.method_10556("mad", mad);
        tag.method_10569("hallucinationTicks", hallucinationTicks);
        tag.method_10569("starWindTicks", starWindTicks);
        tag.method_10556("amuletCharged", amuletCharged);
        tag.method_10556("fakePoisoned", fakePoisoned);
        tag.method_10556("testMode", testMode);
        tag.method_10556("micMuted", micMuted);
        tag.method_10569("peeringTicks", peeringTicks);
        tag.method_10569("markMaskedTicks", markMaskedTicks);
        tag.method_10569("scarletMightCooldown", scarletMightCooldown);
    }

    @Override
    public void readFromNbt(@NotNull class_2487 tag, class_7225.class_7874 registryLookup) {
        // Missing keys read as 0, false or no role.
        this.assignedRoleId = tag.method_10545("assignedRole") ? class_2960.method_12829(tag.method_10558("assignedRole")) : null;
        this.coins = tag.method_10550("coins");
        this.spiritStones = tag.method_10550("spiritStones");
        this.corrosion = tag.method_10550("corrosion");
        this.mad = tag.method_10577("mad");
        this.hallucinationTicks = tag.method_10550("hallucinationTicks");
        this.starWindTicks = tag.method_10550("starWindTicks");
        this.amuletCharged = tag.method_10577("amuletCharged");
        this.fakePoisoned = tag.method_10577("fakePoisoned");
        this.testMode = tag.method_10577("testMode");
        this.micMuted = tag.method_10577("micMuted");
        this.peeringTicks = tag.method_10550("peeringTicks");
        this.markMaskedTicks = tag.method_10550("markMaskedTicks");
        this.scarletMightCooldown = tag.method_10550("scarletMightCooldown");
    }
}
