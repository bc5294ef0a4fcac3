/*
 * Tests loading of the TOML config. A file that fails to parse, or holds a value of the wrong
 * type, is rewritten with defaults. Each value type is read back, and keys that are left out keep
 * their current value. Each test changes the real config file, so its text is saved beforehand and
 * then restored and reloaded afterwards.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.example.watheeldritchtales.item.ModItems;
import com.moandjiezana.toml.Toml;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigRulesTest extends GameTestBase {
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("wathe_eldritch_tales.toml");
    private String original;

    @BeforeEach
    void keep() throws Exception {
        original = Files.readString(file);
    }

    @AfterEach
    void restore() throws Exception {
        Files.writeString(file, original);
        HasturConfig.load();
    }

    @Test
    void malformedOrMistypedFileIsRegeneratedWithDefaults() throws Exception {
        // One syntax error and one string where a number is expected; both must produce the same
        // regenerated file.
        for (String bad : new String[]{"[dagger]\ncost = = 3\n", "[dagger]\ncost = \"three\"\n"}) {
            Files.writeString(file, bad);
            HasturConfig.load();
            Toml regenerated = new Toml().read(file.toFile());
            // getLong returns a Long, hence the 1L and 130L literals.
            assertEquals(1L, regenerated.getLong("dagger.cost"));
            assertEquals(130L, regenerated.getLong("prices.amulet"));
            assertEquals(1, HasturConfig.daggerCost);
        }
    }

    @Test
    void valuesOfEveryTypeAreReadBackAndMissingKeysKeepTheirValue() throws Exception {
        // One integer, one double, one string and one boolean; prices.amulet is left out, so the
        // checks below see its earlier value.
        Files.writeString(file, "[economy]\nstart_coins = 70\nstart_spirit_stones = 2\n[mist]\nradius = 2.5\n"
                + "[music]\nvictory = \"wathe-eldritch-tales:lurker\"\n[general]\nauto_grant_guide_book = false\n");
        HasturConfig.load();
        assertEquals(2.5, HasturConfig.mistRadius);
        assertEquals("wathe-eldritch-tales:lurker", HasturConfig.victoryMusic);
        assertEquals(130, HasturConfig.amuletPrice);
        class_3222 alice = join("Alice");
        class_3222 bob = join("Bob");
        // Starting the round is what applies the starting coins, the starting stones and the
        // guide-book setting.
        startRound(alice, WatheEldritchTales.HASTUR_ROLE, bob, WatheEldritchTales.FATE_JESTER_ROLE);
        assertEquals(70, state(alice).getCoins());
        assertEquals(2, state(alice).getSpiritStones());
        // auto_grant_guide_book is false here, so the Fate Jester player gets no guide book.
        assertFalse(WatheEldritchTales.carriesItem(bob, ModItems.GUIDE_BOOK));
        Files.writeString(file, "[mist]\nradius = 3\n[general]\nauto_grant_guide_book = true\n"); // a whole-number radius
        HasturConfig.load();
        // The integer 3 is read into the double field as 3.0.
        assertEquals(3.0, HasturConfig.mistRadius);
        assertEquals(true, HasturConfig.autoGrantGuideBook);
    }
}
