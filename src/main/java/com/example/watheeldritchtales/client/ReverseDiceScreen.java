/*
 * Lists players whose parliament vote can be picked for the reverse-dice action. Init reads the
 * vote map from the ParliamentComponent on the world scoreboard and adds a button for each
 * tab-list player whose vote is GUILTY or INNOCENT. Each button sends that player's UUID string
 * and closes the screen. Render shows an empty-list message when init found nobody.
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.component.ParliamentComponent;
import com.example.watheeldritchtales.networking.ModNetworking;

import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_640;

@Environment(EnvType.CLIENT)
public class ReverseDiceScreen extends class_437 {

    /**
     * Written by init and read by render to decide whether to show the empty message.
     */
    private boolean hasTargets;

    public ReverseDiceScreen() {
        super(class_2561.method_43471("gui.wathe-eldritch-tales.reverse_dice"));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    protected void method_25426() {
        this.method_37067();
        // Reset on every init so a rebuild recounts the targets from the current votes.
        this.hasTargets = false;
        class_310 client = class_310.method_1551();
        // Without a world or network handler no target buttons are added, leaving only Done and
        // the empty message.
        if (client.field_1687 != null && client.method_1562() != null) {
            Map<UUID, ParliamentComponent.Vote> votes = ParliamentComponent.KEY
                    .get(client.field_1687.method_8428()).getVotes();

            int y = 38;
            for (class_640 player : client.method_1562().method_2880()) {
                UUID uuid = player.method_2966().getId();
                ParliamentComponent.Vote vote = votes.get(uuid);
                // Players with no recorded vote and abstainers are skipped; the local player is
                // not excluded, so a player who voted can pick themselves.
                if (vote == null || vote == ParliamentComponent.Vote.ABSTAIN) continue;

                this.hasTargets = true;
                // The label is a translated entry filled with the player name and the translated
                // vote.
                class_2561 label = class_2561.method_43469("gui.wathe-eldritch-tales.reverse_dice.entry",
                        player.method_2966().getName(), voteName(vote));
                this.method_37063(class_4185.method_46430(label, b -> {
                    ClientPlayNetworking.send(new ModNetworking.ReverseDicePayload(uuid.toString()));
                    this.method_25419();
                }).method_46434(this.field_22789 / 2 - 110, y, 220, 20).method_46431());
                y += 24;
            }
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 32, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 14, 0xFFFFFF);
        if (!this.hasTargets) {
            context.method_27534(this.field_22793,
                    class_2561.method_43471("gui.wathe-eldritch-tales.reverse_dice.empty"),
                    this.field_22789 / 2, 42, 0xAAAAAA);
        }
    }

    /**
     * Maps each vote to its translation key, the same keys ParliamentScreen uses on its vote
     * buttons; being exhaustive, a new Vote must get a case here.
     */
    private static class_2561 voteName(ParliamentComponent.Vote vote) {
        return switch (vote) {
            case GUILTY -> class_2561.method_43471("message.wathe-eldritch-tales.vote_guilty");
            case INNOCENT -> class_2561.method_43471("message.wathe-eldritch-tales.vote_innocent");
            case ABSTAIN -> class_2561.method_43471("message.wathe-eldritch-tales.vote_abstain");
        };
    }
}
