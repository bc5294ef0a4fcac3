/*
 * Edits the darkness_cross price in the TOML config on disk, reloads the config, and checks that
 * the shop listing shown in chat reads back the new value. The finally block writes the original
 * text back and reloads it, so later tests see the default of 400 again.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ServerHost;

class J03ConfigTest extends GameTestBase {
    @Test
    void editedPriceIsReadBackAndUsedByShop() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("wathe_eldritch_tales.toml");
        String original = Files.readString(file);
        // This precondition matters because replace would silently change nothing if the default
        // line were missing.
        assertTrue(original.contains("darkness_cross = 400"));
        try {
            Files.writeString(file, original.replace("darkness_cross = 400", "darkness_cross = 123"));
            // The reload must come before the shop is opened, or the old price would still be in
            // use.
            HasturConfig.load();
            class_3222 alice = join("Alice");
            ServerHost.setOpLevel(alice, 2);
            command(alice, "/hastur forceTheEntity");
            command(alice, "/hastur shop");
            // Only the last chat line is compared, so the price line must be the final line the
            // shop sends.
            assertEquals("darkness_cross = 123", chat(alice).get(chat(alice).size() - 1));
        } finally {
            Files.writeString(file, original);
            HasturConfig.load();
        }
    }
}
