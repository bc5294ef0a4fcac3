/*
 * Checks ParliamentComponent's council trials by sending /hastur summon and /hastur vote as
 * players and ticking the server. council() starts a five-player round in which a, b and c become
 * the members, and speaker() finds who holds the speaker seat. The tests then read the state, the
 * votes and the chat. The last test feeds hand-built NBT to readFromNbt and writeToNbt to check
 * that inconsistent saved data is corrected.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.component.ParliamentComponent;
import com.example.watheeldritchtales.component.ParliamentComponent.TrialState;
import com.example.watheeldritchtales.component.ParliamentComponent.Vote;

import dev.doctor4t.wathe.api.WatheRoles;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ServerHost;

class ParliamentRulesTest extends GameTestBase {
    /**
     * Filled by council(); d and e stay in the round as trial targets.
     */
    private class_3222 a, b, c, d, e;

    /** Five players in a round; a, b and c die and form the council. */
    private ParliamentComponent council() {
        a = join("Alice"); b = join("Bob"); c = join("Carl"); d = join("Dora"); e = join("Eve");
        startRound(a, WatheRoles.CIVILIAN, b, WatheRoles.CIVILIAN, c, WatheRoles.CIVILIAN, d, WatheRoles.CIVILIAN, e, WatheRoles.KILLER);
        for (class_3222 p : List.of(a, b, c)) ServerHost.setGameMode(p, class_1934.field_9219);
        tick(10);
        return ParliamentComponent.KEY.get(ServerHost.server().method_3845());
    }

    /**
     * Turns the component's speaker UUID into the online player, so commands can be sent as
     * whoever holds the seat.
     */
    private class_3222 speaker(ParliamentComponent p) {
        return ServerHost.server().method_3760().method_14602(p.getSpeaker());
    }

    /**
     * Builds the same translated text the mod sends, so chat lines can be compared as plain
     * strings.
     */
    private static String msg(String key, Object... args) {
        return class_2561.method_43469("message.wathe-eldritch-tales." + key, args).getString();
    }

    @Test
    void summonGatesPhaseTimesAndATieStartsTheCooldown() {
        ParliamentComponent p = council();
        class_3222 speaker = speaker(p);
        class_3222 other = speaker == a ? b : a;
        command(other, "/hastur summon Dora");
        assertTrue(chat(other).contains(msg("no_permission")));
        // Bob sits on the council, so he is refused as a target, while Dora is accepted below.
        command(speaker, "/hastur summon Bob");
        assertTrue(chat(speaker).contains(msg("invalid_target")));
        command(speaker, "/hastur summon Dora");
        command(speaker, "/hastur summon Eve");
        assertTrue(chat(speaker).contains(msg("trial_in_progress")));
        // Discussion is still running at tick 180, and voting has opened by tick 210.
        tick(180);
        assertEquals(TrialState.DISCUSSING, p.getState());
        tick(30);
        assertEquals(TrialState.VOTING, p.getState());

        command(d, "/hastur vote guilty");                     // not a member: ignored
        // "maybe" is not a vote value, so the command reports 0.
        assertEquals(0, command(b, "/hastur vote maybe"));
        command(a, "/hastur vote guilty");
        command(a, "/hastur vote innocent");                   // second vote: ignored
        assertEquals(Vote.GUILTY, p.getVotes().get(a.method_5667()));
        command(b, "/hastur vote innocent");
        // One guilty, one innocent and one abstain make a tie, which banishes nobody.
        command(c, "/hastur vote abstain");                    // everyone voted: concluded early
        assertEquals(TrialState.IDLE, p.getState());
        assertTrue(chat(c).contains(msg("tied", "Dora")));
        assertFalse(d.method_7325());

        // The cooldown message carries 180, and 3600 ticks later the same summon opens a new
        // discussion.
        command(speaker, "/hastur summon Dora");
        assertTrue(chat(speaker).contains(msg("trial_cooldown", 180)));
        tick(3600);
        command(speaker, "/hastur summon Dora");
        assertEquals(TrialState.DISCUSSING, p.getState());
    }

    @Test
    void expiredVoteCountsOnlyCastVotes() {
        ParliamentComponent p = council();
        command(speaker(p), "/hastur summon Dora");
        tick(210);
        command(a, "/hastur vote innocent");
        // After 400 more ticks the vote closes on time. One innocent against no guilty acquits,
        // because members who never voted are not counted.
        tick(400);
        assertTrue(chat(b).contains(msg("acquitted", "Dora")));
        assertFalse(d.method_7325());

        // Operator level 2 lets a member who is not the speaker summon.
        class_3222 op = speaker(p) == a ? b : a;
        ServerHost.setOpLevel(op, 2);
        tick(3600);
        command(op, "/hastur summon Eve");                             // an operator may summon
        tick(210);
        command(b, "/hastur vote guilty");
        tick(400);
        assertTrue(chat(a).contains(msg("banished", "Eve")));
        assertTrue(e.method_7325());
    }

    @Test
    void savedStateHealsItself() {
        ParliamentComponent p = ParliamentComponent.KEY.get(ServerHost.server().method_3845());
        UUID member = UUID.randomUUID(), stranger = UUID.randomUUID();
        class_2487 tag = new class_2487();
        class_2499 members = new class_2499();
        members.add(class_2512.method_25929(member));
        members.add(class_2512.method_25929(member));
        tag.method_10566("members", members);
        // The speaker is outside the member list, so it is dropped even though speakerElected is
        // true.
        tag.method_25927("speaker", stranger);
        tag.method_10556("speakerElected", true);
        tag.method_10582("state", "NOT_A_STATE");
        tag.method_25927("trialTarget", stranger);
        // writeToNbt later gives this negative cooldown back as 0.
        tag.method_10569("trialCooldownTicks", -5);
        p.readFromNbt(tag, null);
        assertEquals(List.of(member), p.getMembers());
        assertNull(p.getSpeaker());
        assertEquals(TrialState.IDLE, p.getState());
        // Read as IDLE, the component keeps no trial target.
        assertNull(p.getTrialTarget());

        class_2499 votes = new class_2499();
        for (String v : new String[]{"GUILTY", "MAYBE"}) {
            class_2487 vote = new class_2487();
            // Only the member's GUILTY entry survives; the other entry has an outside UUID and an
            // unknown value.
            vote.method_25927("uuid", v.equals("GUILTY") ? member : stranger);
            vote.method_10582("vote", v);
            votes.add(vote);
        }
        tag.method_10582("state", "VOTING");
        tag.method_25927("speaker", member);
        tag.method_10566("votes", votes);
        tag.method_10556("votingDisabled", true);
        p.readFromNbt(tag, null);
        assertEquals(member, p.getSpeaker());
        // Under VOTING, the stranger target that was dropped before is kept.
        assertEquals(stranger, p.getTrialTarget());
        assertEquals(java.util.Map.of(member, Vote.GUILTY), p.getVotes());
        assertTrue(p.isVotingDisabled());

        class_2487 saved = new class_2487();
        p.writeToNbt(saved, null);
        assertEquals(0, saved.method_10550("trialCooldownTicks"));
        // Reloading as IDLE clears the votes and votingDisabled, although the tag still carries
        // both.
        tag.method_10582("state", "IDLE");
        p.readFromNbt(tag, null);
        assertTrue(p.getVotes().isEmpty());
        assertFalse(p.isVotingDisabled());
    }
}
