/*
 * Defines the mod's network payload records and handles them on the server. init registers every
 * payload codec, then installs one receiver per client-to-server payload. Each receiver moves onto
 * the server thread, turns the payload's string target into a UUID with parseUuid and looks up the
 * online player. It then checks the sender's role, carried item and cooldown, and only after that
 * applies the effect through components such as ParliamentComponent, HasturComponent and
 * DelayedDeathComponent. sendHudToAll and the Fate Eye handler send data back to clients, and init
 * must run before any of these payloads is sent or received.
 */
package com.example.watheeldritchtales.networking;

import com.example.watheeldritchtales.HasturConfig;
import com.example.watheeldritchtales.TestDummy;
import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.DelayedDeathComponent;
import com.example.watheeldritchtales.component.HasturComponent;
import com.example.watheeldritchtales.component.ParliamentComponent;
import com.example.watheeldritchtales.component.ParliamentDimension;
import com.example.watheeldritchtales.item.DeathNoteItem;
import com.example.watheeldritchtales.item.HasturTransformItem;
import com.example.watheeldritchtales.item.ModItems;
import com.example.watheeldritchtales.item.ModSounds;
import com.example.watheeldritchtales.role.FateJesterLogic;
import com.example.watheeldritchtales.role.RoleNameResolver;
import com.example.watheeldritchtales.role.RoleVictoryLogic;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.cca.GameWorldComponent;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Holds only static members; the private constructor blocks instantiation.
 */
public final class ModNetworking {
    private ModNetworking() {
    }

    /**
     * Registers each payload type with its codec for the direction it travels, then binds the
     * server receivers. HasturHudPayload and FateEyeResultPayload go from server to client; all
     * the others go from client to server.
     */
    public static void init() {
        // Only the server sends HUD data, through sendHudToAll.
        PayloadTypeRegistry.playS2C().register(HasturHudPayload.ID, HasturHudPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(RitualDaggerPayload.ID, RitualDaggerPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ParliamentVotePayload.ID, ParliamentVotePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ParliamentSummonPayload.ID, ParliamentSummonPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(FateTarotPayload.ID, FateTarotPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ReverseDicePayload.ID, ReverseDicePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SpectatePayload.ID, SpectatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(DeathNotePayload.ID, DeathNotePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(HasturTransformPayload.ID, HasturTransformPayload.CODEC);
        // The Fate Eye is a query and answer pair: the query payload comes from the client, and
        // this result payload is the reply built in the FateEyeQueryPayload handler.
        PayloadTypeRegistry.playS2C().register(FateEyeResultPayload.ID, FateEyeResultPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(FateEyeQueryPayload.ID, FateEyeQueryPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(GungnirPayload.ID, GungnirPayload.CODEC);

        // Receivers run on the network thread, so the sender is captured here and all game-state
        // work is queued onto the server thread with execute. Touching the world directly from the
        // network thread would race the tick loop.
        ServerPlayNetworking.registerGlobalReceiver(RitualDaggerPayload.ID, (payload, context) -> {
            class_3222 source = context.player();
            context.server().execute(() -> {
                // The target arrives as raw client text. parseUuid returns null for null, overlong
                // or malformed input, so a bad packet ends silently.
                UUID targetId = parseUuid(payload.target());
                if (targetId == null) {
                    return;
                }
                // Looks up the target among the server's players by UUID; a player who has left
                // gives null and the packet is dropped.
                class_3222 target = source.method_5682().method_3760().method_14602(targetId);
                if (target != null) {
                    // All role, item, cooldown and cost checks live in useDagger, so this handler
                    // only resolves the target.
                    useDagger(source, target);
                }
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(ParliamentVotePayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> {
                // The vote travels as an enum ordinal. Checking it against values() keeps a value
                // such as -1, or one past the last constant, from throwing
                // ArrayIndexOutOfBoundsException.
                ParliamentComponent.Vote[] votes = ParliamentComponent.Vote.values();
                int ordinal = payload.voteOrdinal();
                if (ordinal < 0 || ordinal >= votes.length) {
                    return;
                }
                // This handler makes no role or eligibility check of its own; castVote receives
                // the voter's UUID and the decoded Vote.
                ParliamentComponent.KEY.get(player.method_5682().method_3845()).castVote(player.method_5667(), votes[ordinal]);
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(ParliamentSummonPayload.ID, (payload, context) -> {
            class_3222 source = context.player();
            context.server().execute(() -> {
                UUID targetId = parseUuid(payload.target());
                if (targetId == null) {
                    return;
                }
                class_3222 target = source.method_5682().method_3760().method_14602(targetId);
                if (target != null) {
                    // As with voting, no permission check happens here; summonTrial receives both
                    // players and decides.
                    ParliamentComponent.KEY.get(source.method_5682().method_3845()).summonTrial(source, target);
                }
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(FateTarotPayload.ID, (payload, context) -> {
            class_3222 source = context.player();
            context.server().execute(() -> {
                // The role check runs first, so a sender who is not the Fate Jester is rejected
                // before any parsing.
                if (!WatheEldritchTales.isFateJester(source))
                    return;
                UUID aId = parseUuid(payload.a());
                UUID bId = parseUuid(payload.b());
                if (aId == null || bId == null) {
                    return;
                }
                class_3222 a = source.method_5682().method_3760().method_14602(aId);
                class_3222 b = source.method_5682().method_3760().method_14602(bId);
                // Both players must be online, and a == b rejects swapping a player with themself.
                if (a == null || b == null || a == b) {
                    return;
                }
                // The tarot must be carried and not cooling down. The swap, the consumption and
                // the new cooldown happen only after every check passes, so a rejected packet
                // costs the sender nothing.
                if (!WatheEldritchTales.carriesItem(source, ModItems.FATE_TAROT) || source.method_7357().method_7904(ModItems.FATE_TAROT)) {
                    return;
                }
                FateJesterLogic.fateSwapPlayers(source, a, b);
                WatheEldritchTales.consumeOne(source, ModItems.FATE_TAROT);
                // The cooldown is in ticks: 2800 / 20 ticks per second gives the 140 seconds. It
                // is set on the item type, so it also blocks any other tarots the sender holds.
                source.method_7357().method_7906(ModItems.FATE_TAROT, 2800); // 140 seconds
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(ReverseDicePayload.ID, (payload, context) -> {
            class_3222 source = context.player();
            context.server().execute(() -> {
                UUID targetId = parseUuid(payload.target());
                // The UUID is parsed before the role check here, but both failures end the same
                // way, with no message to the sender.
                if (targetId == null || !WatheEldritchTales.isFateJester(source))
                    return;
                if (!WatheEldritchTales.carriesItem(source, ModItems.REVERSE_DICE)) {
                    return;
                }
                // The dice is consumed only when reverseDiceVote reports success. A failed attempt
                // keeps the item and only tells the sender.
                if (FateJesterLogic.reverseDiceVote(source, targetId)) {
                    WatheEldritchTales.consumeOne(source, ModItems.REVERSE_DICE);
                    source.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.reverse_dice_success"), true);
                } else {
                    source.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.reverse_dice_failed"), true);
                }
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(SpectatePayload.ID, (payload, context) -> {
            class_3222 observer = context.player();
            context.server().execute(() -> {
                ParliamentComponent parliament = ParliamentComponent.KEY.get(observer.method_5682().method_3845());
                // Only council members may observe; anyone else is ignored without a message.
                if (!parliament.isCouncilMember(observer.method_5667()))
                    return;
                String target = payload.target();
                // An empty target means stop observing: stopObserving is called and the observer
                // is teleported back to the parliament. This happens with no voting-phase check.
                if (target.isEmpty()) {
                    parliament.stopObserving(observer.method_5667());
                    ParliamentDimension.teleportToParliament(observer);
                    return;
                }
                // Observing a player is allowed only while voting is disabled; otherwise the
                // sender gets the observe_locked notice.
                if (!parliament.isVotingDisabled()) {
                    observer.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.observe_locked"), true);
                    return;
                }
                UUID targetId = parseUuid(target);
                if (targetId == null) {
                    return;
                }
                class_3222 targetPlayer = observer.method_5682().method_3760().method_14602(targetId);
                // Dead or spectating targets are refused, so the observer is only ever sent to a
                // player who is still in play.
                if (targetPlayer == null || !targetPlayer.method_5805() || targetPlayer.method_7325())
                    return;
                // The observer is marked as observing, then placed in the target's world 2 blocks
                // along X from the target, with the target's yaw and pitch.
                parliament.startObserving(observer.method_5667());
                observer.method_14251(targetPlayer.method_51469(), targetPlayer.method_23317() + 2.0, targetPlayer.method_23318(),
                        targetPlayer.method_23321(), targetPlayer.method_36454(), targetPlayer.method_36455());
                // Roles are read from the GameWorldComponent of the world returned by
                // method_30002, the same lookup the Death Note, Fate Eye and Gungnir handlers use.
                GameWorldComponent game = GameWorldComponent.KEY
                        .get(observer.method_5682().method_30002());
                // The message shows the target's display name and role name, with the overlay flag
                // set as in every message in this file.
                observer.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.observing",
                        targetPlayer.method_5476(), WatheEldritchTales.roleDisplayName(game.getRole(targetPlayer))),
                        true);
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(DeathNotePayload.ID, (payload, context) -> {
            class_3222 source = context.player();
            context.server().execute(() -> {
                // Only a Schemer may use the note, and this check comes before the search for a
                // note.
                if (!WatheEldritchTales.isSchemer(source)) {
                    return;
                }
                // findUsableDeathNote returns the first note that still has chances. If there is
                // none, the sender sees the generic error tip before the target is even parsed.
                class_1799 note = findUsableDeathNote(source);
                if (note == null) {
                    source.method_7353(class_2561.method_43471("tip.wathe-eldritch-tales.notes.error"), true);
                    return;
                }
                UUID targetId = parseUuid(payload.target());
                if (targetId == null) {
                    return;
                }
                class_3222 target = source.method_5682().method_3760().method_14602(targetId);
                // An offline, dead or spectating target, or the sender themself, gives the same
                // fail_no_player tip and costs no chance.
                if (target == null || target == source || !target.method_5805() || target.method_7325()) {
                    source.method_7353(class_2561.method_43471("tip.wathe-eldritch-tales.notes.fail_no_player"), true);
                    return;
                }
                GameWorldComponent game = GameWorldComponent.KEY.get(source.method_5682().method_30002());
                Role actualRole = game.getRole(target);
                // A null profession becomes an empty string and surrounding whitespace is trimmed.
                // Text longer than 128 characters after trimming is dropped with no message and no
                // chance spent.
                String writtenProfession = payload.profession() == null ? "" : payload.profession().trim();
                if (writtenProfession.length() > 128) {
                    return;
                }
                // A correct guess spends no chance. It schedules the target's death through
                // DelayedDeathComponent, with the sender's UUID, the value 100 and the voodoo
                // death reason, then reports the kill to RoleVictoryLogic.
                if (RoleNameResolver.matches(actualRole, writtenProfession)) {
                    DelayedDeathComponent.KEY.get(target).schedule(source.method_5667(), 100,
                            DelayedDeathComponent.VOODOO_DEATH_REASON);
                    source.method_7353(class_2561.method_43471("tip.wathe-eldritch-tales.notes.success"), true);
                    RoleVictoryLogic.onSchemerKill(source, actualRole);
                } else {
                    // A wrong guess calls consumeChance on the stack that was found, and
                    // method_5431 marks the inventory as changed. If the remaining count reaches
                    // 0, the spent tip follows, and findUsableDeathNote skips this stack from then
                    // on because it requires chances > 0.
                    DeathNoteItem.consumeChance(note);
                    source.method_31548().method_5431();
                    int left = DeathNoteItem.getChances(note);
                    source.method_7353(class_2561.method_43469("tip.wathe-eldritch-tales.notes.fail", left), true);
                    if (left <= 0) {
                        source.method_7353(class_2561.method_43471("tip.wathe-eldritch-tales.notes.spent"), true);
                    }
                }
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(HasturTransformPayload.ID, (payload, context) -> {
            class_3222 source = context.player();
            // The empty payload carries no data; every check for the transformation sits inside
            // HasturTransformItem.tryTransform.
            context.server().execute(() -> HasturTransformItem.tryTransform(source));
        });
        ServerPlayNetworking.registerGlobalReceiver(FateEyeQueryPayload.ID, (payload, context) -> {
            class_3222 source = context.player();
            context.server().execute(() -> {
                // Only Remilia may query a faction.
                if (!WatheEldritchTales.isRemilia(source))
                    return;
                UUID targetId = parseUuid(payload.target());
                if (targetId == null)
                    return;
                class_3222 target = source.method_5682().method_3760().method_14602(targetId);
                if (target == null)
                    return;
                GameWorldComponent game = GameWorldComponent.KEY.get(source.method_5682().method_30002());
                Role role = game.getRole(target);
                // The order of these tests matters. A role that can use the killer reports evil
                // even if it is also innocent, innocent roles report good, any other role reports
                // neutral, and a player with no role reports unknown.
                String faction;
                if (role == null)
                    faction = "unknown";
                else if (role.canUseKiller())
                    faction = "evil";
                else if (role.isInnocent())
                    faction = "good";
                else
                    faction = "neutral";
                // The reply goes only to the querying player and carries the target's profile name
                // with the faction word.
                ServerPlayNetworking.send(source, new FateEyeResultPayload(target.method_7334().getName(), faction));
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(GungnirPayload.ID, (payload, context) -> {
            class_3222 source = context.player();
            context.server().execute(() -> {
                if (!WatheEldritchTales.isRemilia(source))
                    return;
                // Test dummy target: echo its name in place of player and role
                if (TestDummy.NAME.equals(payload.target())) {
                    source.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.gungnir_reveal",
                            class_2561.method_43470(TestDummy.NAME), class_2561.method_43470(TestDummy.NAME)), true);
                    return;
                }
                UUID targetId = parseUuid(payload.target());
                if (targetId == null)
                    return;
                class_3222 target = source.method_5682().method_3760().method_14602(targetId);
                if (target == null)
                    return;
                GameWorldComponent game = GameWorldComponent.KEY.get(source.method_5682().method_30002());
                Role role = game.getRole(target);
                // Unlike the Fate Eye, Gungnir reveals the exact role through bilingualName. A
                // null role is passed on to bilingualName unchanged.
                source.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.gungnir_reveal",
                        target.method_5476(), RoleNameResolver.bilingualName(role)), true);
            });
        });
    }

    /**
     * Searches the main hand, then the offhand, then the main inventory list field_7547. It
     * returns the first Death Note stack with chances left, or null, so a note in hand is used
     * before one stored elsewhere.
     */
    private static class_1799 findUsableDeathNote(class_3222 player) {
        class_1799 held = player.method_6047();
        if (held.method_31574(ModItems.DEATH_NOTE) && DeathNoteItem.getChances(held) > 0) {
            return held;
        }
        class_1799 offhand = player.method_6079();
        if (offhand.method_31574(ModItems.DEATH_NOTE) && DeathNoteItem.getChances(offhand) > 0) {
            return offhand;
        }
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_31574(ModItems.DEATH_NOTE) && DeathNoteItem.getChances(stack) > 0) {
                return stack;
            }
        }
        return null;
    }

    /**
     * Counts mad players once for the world. It then sends each player in that world their own
     * spirit-stone total together with that shared count.
     */
    public static void sendHudToAll(class_3218 world) {
        int madCount = WatheEldritchTales.countMadPlayers(world);
        for (class_3222 player : world.method_18456()) {
            HasturComponent component = HasturComponent.KEY.get(player);
            ServerPlayNetworking.send(player,
                    new HasturHudPayload(component.getSpiritStones(), madCount));
        }
    }

    /**
     * Checks run in this order: the user is Hastur; the target is another living player who is
     * neither a spectator nor in creative (all of these fail silently); the dagger is carried; it
     * is off cooldown; the user can pay. A charged amulet pays first, and daggerCost spirit stones
     * are spent only without one. Failing both payments aborts before any effect.
     */
    public static void useDagger(class_3222 user, class_3222 target) {
        if (!WatheEldritchTales.isHastur(user)
                || user == target
                || !target.method_5805()
                || target.method_7325()
                || target.method_7337()) {
            return;
        }
        if (!WatheEldritchTales.carriesItem(user, ModItems.RITUAL_DAGGER)) {
            user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.not_hastur"), true);
            return;
        }
        if (user.method_7357().method_7904(ModItems.RITUAL_DAGGER)) {
            user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.cooldown"), true);
            return;
        }
        HasturComponent userComponent = HasturComponent.KEY.get(user);
        if (userComponent.isAmuletCharged()) {
            userComponent.setAmuletCharge(false);
            user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.amulet_consumed"), true);
        } else if (!userComponent.spendSpiritStones(HasturConfig.daggerCost)) {
            user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.no_spirit_stones"), true);
            return;
        }
        HasturComponent targetComponent = HasturComponent.KEY.get(target);
        // wasMad is read before corrosion is added, so the coin reward fires only on the change
        // into madness, not on every stab of a target who is already mad.
        boolean wasMad = targetComponent.isMad();
        targetComponent.addCorrosion(HasturConfig.daggerCorrosion);
        // The config value is multiplied by 20 ticks per second; for example, a mistDuration of 10
        // gives 200 hallucination ticks.
        targetComponent.setHallucinationTicks(HasturConfig.mistDuration * 20);
        // The whisper plays at the target's position in the target's world. With null as the
        // excluded player, no one is left out of hearing it.
        target.method_51469().method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                ModSounds.HASTUR_WHISPER, class_3419.field_15248, 1.0f, 1.0f);
        // The cooldown is set only after payment and effect; for example, a daggerCooldown of 30
        // becomes 600 ticks.
        user.method_7357().method_7906(ModItems.RITUAL_DAGGER, HasturConfig.daggerCooldown * 20);
        user.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.corrosion_applied", target.method_5476()),
                true);
        if (!wasMad && targetComponent.isMad()) {
            userComponent.addCoins(HasturConfig.coinRewardPerMad);
            user.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.infection_success", target.method_5476()), true);
            user.method_7353(class_2561.method_43469("message.wathe-eldritch-tales.mad_coin_reward", HasturConfig.coinRewardPerMad), true);
        }
    }

    /**
     * Returns null instead of throwing for null input, text longer than 36 characters (the
     * canonical UUID length) or malformed text. The length cap also keeps oversized client strings
     * from being parsed.
     */
    private static UUID parseUuid(String value) {
        if (value == null || value.length() > 36) {
            return null;
        }
        try {
            return UUID.fromString(value);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    /**
     * Server-to-client HUD snapshot holding two int fields; sendHudToAll fills corruptedCount with
     * the mad-player count.
     */
    public record HasturHudPayload(int spiritStones, int corruptedCount) implements class_8710 {
        public static final class_8710.class_9154<HasturHudPayload> ID = new class_8710.class_9154<>(WatheEldritchTales.id("hastur_hud"));
        /**
         * The codec writes and reads fields in the listed order, so both sides must use this same
         * record definition.
         */
        public static final class_9139<class_2540, HasturHudPayload> CODEC = class_9139.method_56435(
                class_9135.field_49675, HasturHudPayload::spiritStones,
                class_9135.field_49675, HasturHudPayload::corruptedCount,
                HasturHudPayload::new);

        /**
         * Returns the shared ID, which the registry uses to match the payload to its codec.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Carries the target as UUID text, which parseUuid checks when it arrives.
     */
    public record RitualDaggerPayload(String target) implements class_8710 {
        public static final class_8710.class_9154<RitualDaggerPayload> ID = new class_8710.class_9154<>(WatheEldritchTales.id("ritual_dagger"));
        public static final class_9139<class_2540, RitualDaggerPayload> CODEC = class_9139.method_56434(
                class_9135.field_48554, RitualDaggerPayload::target,
                RitualDaggerPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Sends the Vote as its ordinal, so reordering the Vote constants changes what existing
     * packets mean; the receiver checks the bounds.
     */
    public record ParliamentVotePayload(int voteOrdinal) implements class_8710 {
        public static final class_8710.class_9154<ParliamentVotePayload> ID = new class_8710.class_9154<>(WatheEldritchTales.id("parliament_vote"));
        public static final class_9139<class_2540, ParliamentVotePayload> CODEC =
                class_9139.method_56434(class_9135.field_49675, ParliamentVotePayload::voteOrdinal, ParliamentVotePayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record ParliamentSummonPayload(String target) implements class_8710 {
        public static final class_8710.class_9154<ParliamentSummonPayload> ID = new class_8710.class_9154<>(WatheEldritchTales.id("parliament_summon"));
        public static final class_9139<class_2540, ParliamentSummonPayload> CODEC =
                class_9139.method_56434(class_9135.field_48554, ParliamentSummonPayload::target, ParliamentSummonPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Carries two player UUID strings to swap; the receiver rejects identical or offline players.
     */
    public record FateTarotPayload(String a, String b) implements class_8710 {
        public static final class_8710.class_9154<FateTarotPayload> ID = new class_8710.class_9154<>(WatheEldritchTales.id("fate_tarot"));
        public static final class_9139<class_2540, FateTarotPayload> CODEC =
                class_9139.method_56435(class_9135.field_48554, FateTarotPayload::a,
                        class_9135.field_48554, FateTarotPayload::b, FateTarotPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record ReverseDicePayload(String target) implements class_8710 {
        public static final class_8710.class_9154<ReverseDicePayload> ID = new class_8710.class_9154<>(WatheEldritchTales.id("reverse_dice"));
        public static final class_9139<class_2540, ReverseDicePayload> CODEC =
                class_9139.method_56434(class_9135.field_48554, ReverseDicePayload::target, ReverseDicePayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * An empty target means stop observing; any other value must be a player's UUID text.
     */
    public record SpectatePayload(String target) implements class_8710 {
        public static final class_8710.class_9154<SpectatePayload> ID = new class_8710.class_9154<>(WatheEldritchTales.id("spectate"));
        public static final class_9139<class_2540, SpectatePayload> CODEC =
                class_9139.method_56434(class_9135.field_48554, SpectatePayload::target, SpectatePayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * profession is free text that RoleNameResolver.matches compares against the target's real
     * role.
     */
    public record DeathNotePayload(String target, String profession) implements class_8710 {
        public static final class_8710.class_9154<DeathNotePayload> ID = new class_8710.class_9154<>(WatheEldritchTales.id("death_note"));
        public static final class_9139<class_2540, DeathNotePayload> CODEC =
                class_9139.method_56435(class_9135.field_48554, DeathNotePayload::target,
                        class_9135.field_48554, DeathNotePayload::profession,
                        DeathNotePayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Carries no data; its codec always decodes to the same constant instance.
     */
    public record HasturTransformPayload() implements class_8710 {
        public static final class_8710.class_9154<HasturTransformPayload> ID = new class_8710.class_9154<>(WatheEldritchTales.id("hastur_transform"));
        public static final class_9139<class_2540, HasturTransformPayload> CODEC =
                class_9139.method_56431(new HasturTransformPayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record FateEyeQueryPayload(String target) implements class_8710 {
        public static final class_8710.class_9154<FateEyeQueryPayload> ID = new class_8710.class_9154<>(WatheEldritchTales.id("fate_eye_query"));
        public static final class_9139<class_2540, FateEyeQueryPayload> CODEC =
                class_9139.method_56434(class_9135.field_48554, FateEyeQueryPayload::target, FateEyeQueryPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * faction is one of evil, good, neutral or unknown, as chosen by the query handler.
     */
    public record FateEyeResultPayload(String targetName, String faction) implements class_8710 {
        public static final class_8710.class_9154<FateEyeResultPayload> ID = new class_8710.class_9154<>(WatheEldritchTales.id("fate_eye_result"));
        public static final class_9139<class_2540, FateEyeResultPayload> CODEC =
                class_9139.method_56435(class_9135.field_48554, FateEyeResultPayload::targetName,
                        class_9135.field_48554, FateEyeResultPayload::faction,
                        FateEyeResultPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * target is either a player's UUID text or TestDummy.NAME.
     */
    public record GungnirPayload(String target) implements class_8710 {
        public static final class_8710.class_9154<GungnirPayload> ID = new class_8710.class_9154<>(WatheEldritchTales.id("gungnir"));
        public static final class_9139<class_2540, GungnirPayload> CODEC =
                class_9139.method_56434(class_9135.field_48554, GungnirPayload::target, GungnirPayload::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
