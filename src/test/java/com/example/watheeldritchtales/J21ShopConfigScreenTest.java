/*
 * Opens the shop config editor from the game menu, changes two prices with the row buttons and
 * saves to the TOML file, then reads the file back. The finally block restores the original file
 * text and reloads HasturConfig, so later tests see the prices they expect.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.client.ShopConfigScreen;
import com.moandjiezana.toml.Toml;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

import standin.ClientHost;

class J21ShopConfigScreenTest extends GameTestBase {
    @Test
    void gameMenuButtonOpensEditorAndSaveWritesToml() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("wathe_eldritch_tales.toml");
        String original = Files.readString(file);
        try {
            join("Alice");
            ClientHost.openGameMenu();
            assertTrue(ClientHost.clickButton("Eldritch Tales Settings"));
            assertInstanceOf(ShopConfigScreen.class, ClientHost.client().field_1755);
            // The first draw of the screen must be the 0xFF101010 fill, so the rows are painted
            // over it.
            assertEquals(0xFF101010, ClientHost.render().get(0).color()); // the opaque background lies under the rows
            int width = ClientHost.client().method_22683().method_4486();
            // Buttons are placed from the right edge: "+" starts at width − 24 and "-" at width −
            // 104, with rows at y 32 and 56. Each click hits 5 pixels inside the button.
            ClientHost.click(width - 24 + 5, 32 + 5);   // "+" on the first row: Faded Amulet, step 5
            ClientHost.click(width - 24 + 5, 32 + 5);
            ClientHost.click(width - 104 + 5, 56 + 5);  // "-" on the second row: Carcosa Mist
            assertTrue(ClientHost.clickButton("Save"));
            Toml saved = new Toml().read(file.toFile());
            // Two "+" presses at a step of 5 move the amulet price up 10, to 140. One "-" press
            // leaves the mist at 105.
            assertEquals(140L, saved.getLong("prices.amulet"));
            assertEquals(105L, saved.getLong("prices.mist"));
            assertEquals(null, ClientHost.client().field_1755);
        } finally {
            Files.writeString(file, original);
            HasturConfig.load();
        }
    }
}
