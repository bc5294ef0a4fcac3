/*
 * Places The Entity and Skinless Hastur model blocks and right-clicks them to cycle their display
 * mode. It checks the action-bar message per click, the animation the client draws, and the mode
 * stored in the block entity.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.watheeldritchtales.block.ModBlocks;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ClientHost;
import standin.ServerHost;

class J19ModelBlocksTest extends GameTestBase {
    @Test
    void rightClickCyclesTheModeShownAndAnimated() {
        class_3222 alice = join("Alice");
        class_2338 entity = new class_2338(3, 64, 3), hastur = new class_2338(6, 64, 3);
        ServerHost.placeBlock(overworld(), entity, ModBlocks.THE_ENTITY_MODEL);
        ServerHost.placeBlock(overworld(), hastur, ModBlocks.HASTUR_SKINLESS_MODEL);
        ServerHost.rightClickBlock(alice, entity);
        tick(1);
        assertEquals("The Entity model: Walk", ClientHost.actionBar());
        assertEquals("keeper.run", animation(entity));
        // Starting from Walk, two more clicks go through Attack and then wrap to Idle. The click
        // order is Walk, Attack, Idle, so three clicks return to Idle.
        ServerHost.rightClickBlock(alice, entity);
        ServerHost.rightClickBlock(alice, entity);
        ServerHost.rightClickBlock(alice, hastur);
        tick(1);
        assertEquals(List.of("The Entity model: Walk", "The Entity model: Attack", "The Entity model: Idle",
                "Skinless Hastur model: Walk"), ServerHost.actionBar(alice));
        assertEquals("keeper.idle", animation(entity));
        // A single click on the Hastur block leaves its stored mode at 1, the Walk step. Each
        // block keeps its own counter, independent of the other block.
        assertEquals(1, overworld().method_8321(hastur).method_38244(null).method_10550("mode"));
    }

    /**
     * Finds the first world model whose subject is the position's toString and returns its
     * controller animation. It throws if nothing is drawn there.
     */
    private static String animation(class_2338 pos) {
        return ClientHost.renderWorld().stream().filter(m -> m.subject().equals(pos.toString()))
                .findFirst().orElseThrow().animations().get("controller");
    }
}
