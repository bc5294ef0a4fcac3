/*
 * Shows the parliament state for the local client, read on every frame from the
 * ParliamentComponent on the world scoreboard: speaker, members, trial phase, target and a vote
 * tally. Three vote buttons send ParliamentVotePayload codes 0 (guilty), 1 (innocent) and 2
 * (abstain). Render enables them only for council members during VOTING, so init must have created
 * them first. A summon toggle flips summonMode and rebuilds the widgets, adding one button per
 * other tab-list player that sends a summon request and closes the screen. An observe button opens
 * ObservationScreen.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.component.ParliamentComponent;
import com.example.watheeldritchtales.networking.ModNetworking;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_640;

@Environment(EnvType.CLIENT)
public class ParliamentScreen extends class_437 {

    /**
     * Kept as a field so it survives the widget rebuild that reads it to decide whether to add the
     * player list.
     */
    private boolean summonMode = false;
    /**
     * Kept so render can set their active flag on every frame; the summon toggle needs no field
     * because it is never disabled.
     */
    private class_4185 guiltyButton, innocentButton, abstainButton, observeButton;

    public ParliamentScreen() {
        super(class_2561.method_43471("gui.wathe-eldritch-tales.parliament.title"));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    protected void method_25426() {
        this.method_37067();

        int centerX = this.field_22789 / 2;
        // The vote row sits 40 px above the bottom; summon is 26 px higher and observe 52 px
        // higher, so 20 px buttons keep 6 px gaps.
        int voteY = this.field_22790 - 40;

        // Three 90 px buttons at centerX-150, -45 and +60 leave 15 px gaps and span 300 px around
        // the centre; with width 400 they sit at x 50, 155 and 260.
        this.guiltyButton = this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("message.wathe-eldritch-tales.vote_guilty"),
                        b -> ClientPlayNetworking.send(new ModNetworking.ParliamentVotePayload(0)))
                .method_46434(centerX - 150, voteY, 90, 20).method_46431());
        this.innocentButton = this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("message.wathe-eldritch-tales.vote_innocent"),
                        b -> ClientPlayNetworking.send(new ModNetworking.ParliamentVotePayload(1)))
                .method_46434(centerX - 45, voteY, 90, 20).method_46431());
        this.abstainButton = this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("message.wathe-eldritch-tales.vote_abstain"),
                        b -> ClientPlayNetworking.send(new ModNetworking.ParliamentVotePayload(2)))
                .method_46434(centerX + 60, voteY, 90, 20).method_46431());
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("gui.wathe-eldritch-tales.parliament.summon"),
                        b -> { summonMode = !summonMode; this.method_41843(); })
                .method_46434(centerX - 50, voteY - 26, 100, 20).method_46431());
        this.observeButton = this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("gui.wathe-eldritch-tales.parliament.observe"),
                        b -> class_310.method_1551().method_1507(new ObservationScreen()))
                .method_46434(centerX - 50, voteY - 52, 100, 20).method_46431());

        // 召唤玩家按钮列表
        if (summonMode) {
            class_310 client = class_310.method_1551();
            UUID self = client.field_1724 != null ? client.field_1724.method_5667() : null;
            int y = 32;
            for (class_640 entry : client.method_1562().method_2880()) {
                UUID uuid = entry.method_2966().getId();
                if (uuid.equals(self)) continue;
                String name = entry.method_2966().getName();
                this.method_37063(class_4185.method_46430(class_2561.method_43470(name), b -> {
                    ClientPlayNetworking.send(new ModNetworking.ParliamentSummonPayload(uuid.toString()));
                    // Closes right after sending, so each opening of the screen yields at most one
                    // summon.
                    this.method_25419();
                }).method_46434(centerX - 100, y, 200, 20).method_46431());
                y += 24;
            }
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        class_310 client = class_310.method_1551();
        // Without a world or player the component can't be looked up, so the frame shows only the
        // widgets, with their last active flags.
        if (client.field_1687 == null || client.field_1724 == null) return;
        ParliamentComponent c = ParliamentComponent.KEY.get(client.field_1687.method_8428());
        boolean isMember = c.isCouncilMember(client.field_1724.method_5667());
        boolean voting = c.getState() == ParliamentComponent.TrialState.VOTING;
        // Recomputed on every frame so the buttons follow synced state changes without reopening
        // the screen.
        guiltyButton.field_22763 = voting && isMember;
        innocentButton.field_22763 = voting && isMember;
        abstainButton.field_22763 = voting && isMember;
        // Observe depends on voting being disabled, not on the trial phase.
        observeButton.field_22763 = c.isVotingDisabled() && isMember;

        // 头部信息
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        // Text column starts 120 px left of centre; y advances 16 px per line, with 20 px after
        // the member list.
        int x = this.field_22789 / 2 - 120;
        int y = 36;
        // A null speaker prints as "?" through playerName.
        context.method_25303(this.field_22793, class_2561.method_43471("gui.wathe-eldritch-tales.parliament.speaker").getString() + ": " + playerName(c.getSpeaker()), x, y, 0xFFFFFF);
        y += 16;
        StringBuilder members = new StringBuilder(class_2561.method_43471("gui.wathe-eldritch-tales.parliament.members").getString() + ": ");
        for (int i = 0; i < c.getMembers().size(); i++) {
            if (i > 0) members.append(", ");
            members.append(playerName(c.getMembers().get(i)));
        }
        context.method_25303(this.field_22793, members.toString(), x, y, 0xFFFFFF);
        y += 20;

        // 状态
        String stateText = switch (c.getState()) {
            case IDLE -> class_2561.method_43471("gui.wathe-eldritch-tales.parliament.no_trial").getString();
            case DISCUSSING -> class_2561.method_43471("gui.wathe-eldritch-tales.parliament.discussing").getString();
            case VOTING -> class_2561.method_43471("gui.wathe-eldritch-tales.parliament.voting").getString();
        };
        context.method_25303(this.field_22793, stateText, x, y, 0xFFAAAA);
        y += 16;
        // Only advances y when a target exists, so the tally line moves up directly under the
        // state line otherwise.
        if (c.getTrialTarget() != null) {
            context.method_25303(this.field_22793, class_2561.method_43471("gui.wathe-eldritch-tales.parliament.target").getString() + ": " + playerName(c.getTrialTarget()), x, y, 0xFFFF55);
            y += 16;
        }

        // 票数统计
        int guilty = 0, innocent = 0, abstain = 0;
        for (ParliamentComponent.Vote v : c.getVotes().values()) {
            if (v == ParliamentComponent.Vote.GUILTY) guilty++;
            else if (v == ParliamentComponent.Vote.INNOCENT) innocent++;
            else abstain++;
        }
        // The first figure counts every vote entry against the member count, e.g. 2 guilty, 1
        // innocent, 0 abstain with 5 members gives "3/5".
        String voteLine = class_2561.method_43471("gui.wathe-eldritch-tales.parliament.votes").getString() + ": " +
                (guilty + innocent + abstain) + "/" + c.getMembers().size() + "   " +
                class_2561.method_43471("message.wathe-eldritch-tales.vote_guilty").getString() + " " + guilty + "  " +
                class_2561.method_43471("message.wathe-eldritch-tales.vote_innocent").getString() + " " + innocent + "  " +
                class_2561.method_43471("message.wathe-eldritch-tales.vote_abstain").getString() + " " + abstain;
        context.method_25303(this.field_22793, voteLine, x, y, 0xFFFFFF);

        // 提示
        context.method_27535(this.field_22793, class_2561.method_43470("/hastur elect <player>").method_27692(class_124.field_1063), x, this.field_22790 - 70, 0x888888);
    }

    /**
     * Resolves a display name from the tab list first, then from a player in the loaded world, and
     * finally falls back to part of the UUID.
     */
    private String playerName(UUID uuid) {
        if (uuid == null) return "?";
        class_310 client = class_310.method_1551();
        if (client.method_1562() != null) {
            var entry = client.method_1562().method_2871(uuid);
            if (entry != null) return entry.method_2966().getName();
        }
        if (client.field_1687 != null) {
            var p = client.field_1687.method_18470(uuid);
            if (p != null) return p.method_7334().getName();
        }
        // The first 8 characters of the UUID string form its first hex group.
        return uuid.toString().substring(0, 8);
    }
}
