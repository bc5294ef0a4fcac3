/*
 * Holds one shared council ("parliament") for a running round: it collects members, elects a
 * speaker once three are present, and runs speaker-summoned trials that end in a vote which can
 * kill the target. Membership, speaker, trial phase, votes, timers and the observing set all live
 * in this one object, which is synced through KEY against the scoreboard and saved with
 * writeToNbt/readFromNbt. serverTick drives everything over time: it counts down the trial
 * cooldown every call, tears the parliament down when the round is not running, and every tenth
 * tick prunes offline members, re-elects, recruits spectators, pulls members back and advances
 * DISCUSSING to VOTING to concludeVote. summonTrial starts a trial, castVote fills the vote map,
 * and concludeVote/resetTrial close it and start the cooldown.
 */
package com.example.watheeldritchtales.component;

import com.example.watheeldritchtales.WatheEldritchTales;

import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.game.GameFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;

/**
 * Global parliament state: council membership, elected speaker,
 * speaker-summoned trials and voting.
 */
public class ParliamentComponent implements AutoSyncedComponent, ServerTickingComponent {

    /**
     * Registered under the id "parliament"; sync() pushes state through this key using the
     * scoreboard as the holder.
     */
    public static final ComponentKey<ParliamentComponent> KEY =
            ComponentRegistry.getOrCreate(WatheEldritchTales.id("parliament"), ParliamentComponent.class);
    /**
     * Death reason handed to GameFunctions.killPlayer when a guilty verdict is carried out.
     */
    public static final class_2960 DEATH_REASON_BANISH = WatheEldritchTales.id("banish");

    /**
     * serverTick counts the trial phases down by 10 every tenth tick, so these act as tick counts
     * at 20 per second: 200 is 20 passes, 400 is 40.
     */
    public static final int DISCUSS_TICKS = 200;              // 10s discussion
    public static final int VOTE_TICKS = 400;                 // 20s voting
    /**
     * Unlike the phase timers, this one drops by 1 on every serverTick call, so 3600 lasts 3600
     * calls.
     */
    public static final int TRIAL_COOLDOWN_TICKS = 3600;      // 3min between trials

    public enum TrialState { IDLE, DISCUSSING, VOTING }

    public enum Vote { GUILTY, INNOCENT, ABSTAIN }

    private final class_269 scoreboard;
    /**
     * When null, election, broadcasts, player lookups and the whole tick return early, so only the
     * stored fields change.
     */
    @Nullable
    private final MinecraftServer server;

    /**
     * Kept free of duplicates by addMember and readFromNbt; the order matters only because
     * electRandomSpeaker picks by index.
     */
    private final List<UUID> members = new ArrayList<>();
    private UUID speaker = null;
    /**
     * Stops addMember from electing again; cleared when membership drops below three or on reset.
     */
    private boolean speakerElected = false;

    private TrialState state = TrialState.IDLE;
    private UUID trialTarget = null;
    private final Map<UUID, Vote> votes = new HashMap<>();
    private int discussingTicksLeft = 0;
    private int votingTicksLeft = 0;
    private int trialCooldownTicks = 0;
    /**
     * Set once a Hastur member votes; castVote then rejects every further vote until resetTrial.
     */
    private boolean votingDisabled = false;

    /** Members that are not pulled back into the parliament dimension while observing. */
    private final Set<UUID> observing = new HashSet<>();

    public ParliamentComponent(class_269 scoreboard, @Nullable MinecraftServer server) {
        this.scoreboard = scoreboard;
        this.server = server;
    }

    public void sync() {
        KEY.sync(scoreboard);
    }

    // --- accessors ----------------------------------------------------------------------

    public List<UUID> getMembers() {
        // Returns the internal list itself, so a caller that changes it skips the checks and the
        // sync done by addMember.
        return members;
    }

    @Nullable
    public UUID getSpeaker() {
        return speaker;
    }

    public TrialState getState() {
        return state;
    }

    @Nullable
    public UUID getTrialTarget() {
        return trialTarget;
    }

    public Map<UUID, Vote> getVotes() {
        return votes;
    }

    public boolean isCouncilMember(UUID uuid) {
        return members.contains(uuid);
    }

    public boolean isSpeaker(UUID uuid) {
        // A null argument never matches, even when no speaker is set.
        return uuid != null && uuid.equals(speaker);
    }

    // --- membership & speaker election --------------------------------------------------

    public void addMember(@NotNull class_3222 player) {
        UUID uuid = player.method_5667();
        // A repeat add returns before the messages, the teleport and the sync.
        if (members.contains(uuid)) return;
        members.add(uuid);
        // Only the join that brings the count to three or more triggers an election, and only if
        // none has happened since the last reset.
        if (members.size() >= 3 && !speakerElected) {
            electRandomSpeaker();
        }
        player.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.entered_parliament"), false);
        if (WatheEldritchTales.isFateJester(player)) {
            player.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.hint_fate_jester"), false);
        } else if (WatheEldritchTales.isSecretWatcher(player)) {
            player.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.hint_secret_watcher"), false);
        }
        ParliamentDimension.teleportToParliament(player);
        sync();
    }

    private void electRandomSpeaker() {
        if (members.isEmpty() || server == null) return;
        // The index is drawn for members.size(), so with three members it is 0, 1 or 2.
        UUID chosen = members.get(server.method_30002().method_8409().method_43048(members.size()));
        this.speaker = chosen;
        this.speakerElected = true;
        class_1657 player = getPlayer(chosen);
        broadcast(class_2561.method_43469("message.wathe-eldritch-tales.elected_speaker",
                player != null ? player.method_5476() : class_2561.method_43470(chosen.toString())));
    }

    /** Elects an existing member as speaker. */
    public void electSpeaker(@NotNull UUID uuid, boolean announce) {
        // A non-member is ignored without any message or sync.
        if (!members.contains(uuid)) return;
        this.speaker = uuid;
        this.speakerElected = true;
        if (announce) {
            class_1657 player = getPlayer(uuid);
            broadcast(class_2561.method_43469("message.wathe-eldritch-tales.elected_speaker",
                    player != null ? player.method_5476() : class_2561.method_43470(uuid.toString())));
        }
        sync();
    }

    // --- trials -------------------------------------------------------------------------

    /** Speaker (or an operator) summons a trial against {@code target}. */
    public void summonTrial(@NotNull class_3222 source, @NotNull class_3222 target) {
        if (trialCooldownTicks > 0) {
            // Rounds up to whole seconds: 3600 ticks gives 180, 21 ticks gives 2, 1 tick gives 1.
            int seconds = (trialCooldownTicks + 19) / 20;
            source.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.trial_cooldown", seconds), false);
            return;
        }
        if (speaker == null) {
            source.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.no_speaker"), false);
            return;
        }
        // The permission level passed is 2; this lets a non-speaker summon, but only after the
        // speaker-exists check above has passed.
        boolean op = source.method_5687(2);
        if (!isSpeaker(source.method_5667()) && !op) {
            source.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.no_permission"), false);
            return;
        }
        if (state != TrialState.IDLE) {
            source.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.trial_in_progress"), false);
            return;
        }
        // Spectators, targets for which method_5805() is false, and council members cannot be
        // tried.
        if (target.method_7325() || !target.method_5805() || isCouncilMember(target.method_5667())) {
            source.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.invalid_target"), false);
            return;
        }

        state = TrialState.DISCUSSING;
        trialTarget = target.method_5667();
        // Votes left from an earlier trial are cleared so they cannot count here.
        votes.clear();
        discussingTicksLeft = DISCUSS_TICKS;
        votingTicksLeft = 0;
        broadcast(class_2561.method_43469("message.wathe-eldritch-tales.trial_started", target.method_5476()));
        sync();
    }

    public void castVote(@NotNull UUID voter, @NotNull Vote vote) {
        // Outside VOTING, without a speaker, or from a non-member, the call does nothing and does
        // not sync.
        if (speaker == null || state != TrialState.VOTING || !members.contains(voter)) return;
        if (votingDisabled) return; // Hastur member already voted: no more votes
        if (votes.containsKey(voter)) return; // already voted
        votes.put(voter, vote);
        class_1657 player = getPlayer(voter);
        if (player != null) {
            player.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.vote_cast",
                    voteText(vote)), true);
        }
        // The Hastur vote is stored before the lock, so it still counts in the tally.
        if (isHasturMember(voter)) {
            votingDisabled = true;
            broadcast(class_2561.method_43471("message.wathe-eldritch-tales.vote_corrupted"));
        }
        // Abstentions count toward this total. After a Hastur lock the rest cannot vote, so such a
        // trial normally ends on the timer instead.
        if (votes.size() >= members.size()) {
            concludeVote();
        }
        sync();
    }

    /** Flips one cast vote GUILTY <-> INNOCENT; abstentions are left alone. */
    public boolean flipSingleVote(@NotNull UUID targetVoter) {
        // Changes only the stored map; it does not re-check the tally or end the vote early.
        if (state != TrialState.VOTING) return false;
        Vote current = votes.get(targetVoter);
        if (current == null || current == Vote.ABSTAIN) return false;
        votes.put(targetVoter, current == Vote.GUILTY ? Vote.INNOCENT : Vote.GUILTY);
        sync();
        return true;
    }

    private class_2561 voteText(Vote vote) {
        return switch (vote) {
            case GUILTY -> class_2561.method_43471("message.wathe-eldritch-tales.vote_guilty");
            case INNOCENT -> class_2561.method_43471("message.wathe-eldritch-tales.vote_innocent");
            case ABSTAIN -> class_2561.method_43471("message.wathe-eldritch-tales.vote_abstain");
        };
    }

    /**
     * Abstentions are left out of both counts. For example, 2 guilty, 2 innocent and 1 abstain is
     * reported as tied, and so is a vote with no ballots at all.
     */
    private void concludeVote() {
        int guilty = 0;
        int innocent = 0;
        for (Vote vote : votes.values()) {
            if (vote == Vote.GUILTY) guilty++;
            else if (vote == Vote.INNOCENT) innocent++;
        }
        // An offline target is named by its UUID string, or by "null" when no target is set.
        class_1657 target = trialTarget != null ? getPlayer(trialTarget) : null;
        class_2561 targetName = target != null ? target.method_5476() : class_2561.method_43470(String.valueOf(trialTarget));

        if (guilty > innocent) {
            broadcast(class_2561.method_43469("message.wathe-eldritch-tales.banished", targetName));
            // The kill is skipped when the target is offline, or when method_5805(), method_7325()
            // or method_7337() rule it out; the banish message is still broadcast.
            if (target != null && target.method_5805() && !target.method_7325() && !target.method_7337()) {
                GameFunctions.killPlayer(target, false, null, DEATH_REASON_BANISH);
            }
        } else if (innocent > guilty) {
            broadcast(class_2561.method_43469("message.wathe-eldritch-tales.acquitted", targetName));
        } else {
            broadcast(class_2561.method_43469("message.wathe-eldritch-tales.tied", targetName));
        }
        resetTrial();
    }

    private void resetTrial() {
        // Unmuting runs before any fields are cleared and is done whatever the verdict.
        unmuteSecretWatchers();
        state = TrialState.IDLE;
        trialTarget = null;
        votes.clear();
        discussingTicksLeft = 0;
        votingTicksLeft = 0;
        votingDisabled = false;
        // Every trial end, whether banished, acquitted or tied, starts the full cooldown.
        trialCooldownTicks = TRIAL_COOLDOWN_TICKS;
        sync();
    }

    // --- reset --------------------------------------------------------------------------

    public void reset() {
        // Must run before members is cleared, because it walks that list to find who to send back.
        returnAllToOverworld();
        members.clear();
        speaker = null;
        speakerElected = false;
        observing.clear();
        resetTrial();
        // A full reset clears the cooldown that resetTrial just started.
        trialCooldownTicks = 0;
        sync();
    }

    private void returnAllToOverworld() {
        if (server == null) return;
        class_3218 overworld = server.method_30002();
        class_2338 spawn = overworld.method_43126();
        for (UUID uuid : members) {
            class_3222 player = server.method_3760().method_14602(uuid);
            // Only online members currently in the parliament dimension are moved, to the centre
            // of the overworld spawn block (x and z plus 0.5).
            if (player != null && player.method_37908().method_27983().equals(ParliamentDimension.KEY)) {
                player.method_14251(overworld, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5,
                        player.method_36454(), player.method_36455());
            }
        }
    }

    private void unmuteSecretWatchers() {
        if (server == null) return;
        for (UUID uuid : members) {
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player != null && WatheEldritchTales.isSecretWatcher(player)) {
                // Only secret watchers have their HasturComponent microphone flag cleared.
                HasturComponent.KEY.get(player).setMicMuted(false);
            }
        }
    }

    // --- server tick --------------------------------------------------------------------

    @Override
    public void serverTick() {
        if (server == null) return;

        // Runs before the round check and the 10-tick gate, so it advances on every call.
        if (trialCooldownTicks > 0) trialCooldownTicks--;

        // End parliament with the round; restart fresh next round.
        GameWorldComponent game = GameWorldComponent.KEY.get(server.method_30002());
        if (!game.isRunning()) {
            // Resetting only when there is something to clear avoids a reset and sync on each idle
            // call between rounds.
            if (state != TrialState.IDLE || !members.isEmpty()) {
                reset();
            }
            return;
        }

        // Everything below runs on every tenth server tick, which is why the phase timers subtract
        // 10.
        if (server.method_3780() % 10 != 0) return;

        // Drop members who are no longer online.
        members.removeIf(uuid -> server.method_3760().method_14602(uuid) == null);

        // Fewer than three members: no speaker.
        if (members.size() < 3) {
            // Below three members the speaker is cleared even in mid-trial; castVote then rejects
            // votes until a new speaker exists.
            speaker = null;
            speakerElected = false;
        } else if (speaker == null || !members.contains(speaker)) {
            electRandomSpeaker();
        }

        // Spectating players that have a role join the council.
        for (class_3222 player : server.method_3760().method_14571()) {
            // Players without a role are never recruited, even when spectating.
            if (game.getRole(player) == null) continue;
            if (player.method_7325() && !members.contains(player.method_5667())) {
                addMember(player);
            }
        }

        // Safety net: keep members inside the parliament dimension (unless observing).
        for (UUID uuid : members) {
            if (observing.contains(uuid)) continue;
            class_3222 player = server.method_3760().method_14602(uuid);
            if (player == null) continue;
            boolean inParl = player.method_37908().method_27983().equals(ParliamentDimension.KEY);
            // Members are pulled back when outside the dimension or when method_23318() is below
            // 60.0.
            if (!inParl || player.method_23318() < 60.0) {
                ParliamentDimension.teleportToParliament(player);
            }
        }

        // Trial phase timers.
        if (state == TrialState.DISCUSSING) {
            // Decrements and tests in one step: 200 reaches 0 on the 20th pass, then 400 voting
            // ticks begin.
            if ((discussingTicksLeft -= 10) <= 0) {
                state = TrialState.VOTING;
                votingTicksLeft = VOTE_TICKS;
                remindFateJesters();
                sync();
            }
        } else if (state == TrialState.VOTING) {
            votingTicksLeft -= 10;
            if (votingTicksLeft <= 0) {
                // concludeVote resets the trial itself, including the cooldown and a sync.
                concludeVote();
            }
        }

        // Ambient particles in the parliament dimension.
        class_3218 parliamentWorld = server.method_3847(ParliamentDimension.KEY);
        if (parliamentWorld != null) {
            ParliamentDimension.tickParticles(parliamentWorld);
        }

        // Syncs every tenth tick whether or not anything changed.
        sync();
    }

    @Nullable
    private class_1657 getPlayer(UUID uuid) {
        return server != null ? server.method_3760().method_14602(uuid) : null;
    }

    /**
     * Reaches only members who are online; offline members miss the message.
     */
    private void broadcast(class_2561 message) {
        if (server == null) return;
        for (UUID uuid : members) {
            class_1657 player = server.method_3760().method_14602(uuid);
            if (player != null) {
                player.method_7353(message, false);
            }
        }
    }

    /** Reminds Fate Jesters in the council when voting starts. */
    private void remindFateJesters() {
        if (server == null) return;
        GameWorldComponent game = GameWorldComponent.KEY.get(server.method_30002());
        for (UUID uuid : members) {
            class_3222 player = server.method_3760().method_14602(uuid);
            // Matched by role from GameWorldComponent, not by the isFateJester check used in
            // addMember.
            if (player != null && game.getRole(player) == WatheEldritchTales.FATE_JESTER_ROLE) {
                player.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.fate_dice_reminder"), false);
            }
        }
    }

    /**
     * False when there is no server or the voter is offline, so an offline Hastur voter does not
     * lock voting.
     */
    private boolean isHasturMember(UUID uuid) {
        if (server == null) return false;
        class_3222 player = server.method_3760().method_14602(uuid);
        if (player == null) return false;
        GameWorldComponent game = GameWorldComponent.KEY.get(server.method_30002());
        return game.getRole(player) == WatheEldritchTales.HASTUR_ROLE;
    }

    // --- observation bookkeeping --------------------------------------------------------

    public void startObserving(UUID uuid) {
        // Membership is not checked; a non-member in the set has no effect because the pull-back
        // loop only walks members.
        observing.add(uuid);
    }

    public void stopObserving(UUID uuid) {
        observing.remove(uuid);
    }

    public boolean isVotingDisabled() {
        return votingDisabled;
    }

    // --- persistence --------------------------------------------------------------------

    @Override
    public void writeToNbt(@NotNull class_2487 tag, class_7225.class_7874 registryLookup) {
        // The speaker and trial target are written only when set; readFromNbt maps a missing key
        // back to null.
        tag.method_10566("members", uuidList(members));
        if (speaker != null) tag.method_25927("speaker", speaker);
        tag.method_10556("speakerElected", speakerElected);
        tag.method_10582("state", state.name());
        if (trialTarget != null) tag.method_25927("trialTarget", trialTarget);
        class_2499 voteList = new class_2499();
        for (Map.Entry<UUID, Vote> entry : votes.entrySet()) {
            class_2487 elem = new class_2487();
            elem.method_25927("uuid", entry.getKey());
            elem.method_10582("vote", entry.getValue().name());
            voteList.add(elem);
        }
        tag.method_10566("votes", voteList);
        tag.method_10569("discussingTicksLeft", discussingTicksLeft);
        tag.method_10569("votingTicksLeft", votingTicksLeft);
        tag.method_10569("trialCooldownTicks", trialCooldownTicks);
        tag.method_10556("votingDisabled", votingDisabled);
        // Copied to a list because uuidList takes a List.
        tag.method_10566("observing", uuidList(new ArrayList<>(observing)));
    }

    @Override
    public void readFromNbt(@NotNull class_2487 tag, class_7225.class_7874 registryLookup) {
        members.clear();
        // Duplicates and unreadable entries are dropped, keeping the no-duplicate rule for
        // members.
        for (class_2520 element : tag.method_10554("members", 11)) {
            UUID uuid = safeUuid(element);
            if (uuid != null && !members.contains(uuid)) members.add(uuid);
        }
        speaker = safeUuid(tag, "speaker");
        speakerElected = tag.method_10577("speakerElected");
        // A missing, blank or unknown state name falls back to IDLE.
        state = safeEnum(TrialState.class, tag.method_10558("state"), TrialState.IDLE);
        trialTarget = safeUuid(tag, "trialTarget");
        votes.clear();
        for (class_2520 element : tag.method_10554("votes", 10)) {
            class_2487 elem = (class_2487) element;
            UUID uuid = safeUuid(elem, "uuid");
            // An entry with an unknown vote name or a bad UUID is skipped instead of failing the
            // whole load.
            Vote vote = safeEnum(Vote.class, elem.method_10558("vote"), null);
            if (uuid != null && vote != null) votes.put(uuid, vote);
        }
        // Negative stored values are clamped to 0, so a timer cannot start below zero.
        discussingTicksLeft = Math.max(0, tag.method_10550("discussingTicksLeft"));
        votingTicksLeft = Math.max(0, tag.method_10550("votingTicksLeft"));
        trialCooldownTicks = Math.max(0, tag.method_10550("trialCooldownTicks"));
        votingDisabled = tag.method_10577("votingDisabled");
        observing.clear();
        for (class_2520 element : tag.method_10554("observing", 11)) {
            UUID uuid = safeUuid(element);
            if (uuid != null) observing.add(uuid);
        }
        // Self-heal: speaker must still be a member; an idle state carries no trial data.
        if (speaker != null && !members.contains(speaker)) {
            speaker = null;
            speakerElected = false;
        }
        // A loaded IDLE state wipes any trial data, so a half-saved trial cannot leave stale
        // votes.
        if (state == TrialState.IDLE) {
            trialTarget = null;
            votes.clear();
            discussingTicksLeft = 0;
            votingTicksLeft = 0;
            votingDisabled = false;
        }
    }

    private static class_2499 uuidList(List<UUID> list) {
        class_2499 result = new class_2499();
        for (UUID uuid : list) {
            // Each UUID is written with class_2512.method_25929, the form safeUuid(class_2520)
            // reads back.
            result.add(class_2512.method_25929(uuid));
        }
        return result;
    }

    @Nullable
    private static UUID safeUuid(class_2487 tag, String key) {
        // A missing key gives null without reading.
        if (!tag.method_10545(key)) return null;
        try {
            // A malformed value throws IllegalArgumentException, which is turned into null.
            return tag.method_25926(key);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Nullable
    private static UUID safeUuid(class_2520 element) {
        try {
            return class_2512.method_25930(element);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Nullable
    private static <E extends Enum<E>> E safeEnum(Class<E> type, @Nullable String value, @Nullable E fallback) {
        // Null or whitespace-only names return the fallback without calling Enum.valueOf.
        if (value == null || value.isBlank()) return fallback;
        try {
            return Enum.valueOf(type, value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
