/*
 * Runs the client /entitytune command to change scale and rotation, checks that a non-number is
 * rejected, and reads the values back with show. The three static render constants are saved first
 * and put back in finally, since the command changes them in place and later tests would otherwise
 * draw with the changed values.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.watheeldritchtales.client.render.TheEntityRenderConstants;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.ClientHost;

class J23EntityTuneTest extends GameTestBase {
    @Test
    void entitytuneChangesAndShowsRenderValues() {
        float blockScale = TheEntityRenderConstants.BLOCK_MODEL_SCALE;
        float playerScale = TheEntityRenderConstants.PLAYER_MODEL_SCALE;
        float yaw = TheEntityRenderConstants.PLAYER_BODY_YAW_OFFSET;
        try {
            join("Alice");
            assertEquals(1, ClientHost.command("/entitytune scale 2"));
            assertEquals(1, ClientHost.command("/entitytune rotation 45"));
            // "high" is not a number, so the command returns 0 and offsetY keeps 0.0, as the show
            // line below confirms.
            assertEquals(0, ClientHost.command("/entitytune offsetY high"));
            assertEquals(1, ClientHost.command("/entitytune show"));
            List<String> chat = ClientHost.chat();
            assertEquals("scale=2.0 offsetY=0.0 rotation=45.0", chat.get(chat.size() - 1));
            // The scale command writes straight into BLOCK_MODEL_SCALE, which is why the finally
            // block restores it.
            assertEquals(2.0f, TheEntityRenderConstants.BLOCK_MODEL_SCALE);
        } finally {
            TheEntityRenderConstants.BLOCK_MODEL_SCALE = blockScale;
            TheEntityRenderConstants.PLAYER_MODEL_SCALE = playerScale;
            TheEntityRenderConstants.PLAYER_BODY_YAW_OFFSET = yaw;
        }
    }
}
