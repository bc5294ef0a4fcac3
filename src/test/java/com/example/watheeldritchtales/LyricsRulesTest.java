/*
 * Writes lyrics TOML files and opens the title screen on them, then reads back the lyric lines
 * drawn over the menu song. The lyric line shown is chosen by wall-clock seconds since the song
 * started, not by ticks. After each test the file is deleted, so the title screen writes its
 * sample again.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_332;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.ClientHost;

class LyricsRulesTest extends GameTestBase {
    private static final Path LYRICS = FabricLoader.getInstance().getConfigDir().resolve("wathe_eldritch_tales_lyrics.toml");

    @AfterEach
    void restore() throws Exception {
        Files.deleteIfExists(LYRICS); // the next title screen writes the sample again
    }

    /** Opens the title screen on this lyrics file, lets the song start and returns the lyric lines drawn over it. */
    private static List<String> lyricsShown(String toml) throws Exception {
        Files.writeString(LYRICS, toml);
        ClientHost.openTitleScreen();
        tick(1);
        return lyricsNow();
    }

    private static List<String> lyricsNow() {
        // Drops draws starting with "Minecraft", so only the lyric lines remain.
        return ClientHost.render().stream().map(class_332.Drawn::text).filter(t -> !t.startsWith("Minecraft")).toList();
    }

    @Test
    void currentLineFollowsSecondsSinceTheSongStarted() throws Exception {
        String lines = "[[lyrics]]\ntime = 0.0\nzh = \"一\"\nen = \"one\"\n"
                + "[[lyrics]]\ntime = 1.5\nzh = \"二\"\nen = \"two\"\n"
                + "[[lyrics]]\ntime = 1000.0\nzh = \"三\"\nen = \"three\"\n";
        assertEquals(List.of("一", "one"), lyricsShown(lines));
        // A real 1.6 s sleep passes the 1.5 s entry but not the 1000 s one, so the second line
        // replaces the first.
        Thread.sleep(1600);
        assertEquals(List.of("二", "two"), lyricsNow());
    }

    @Test
    void nothingIsDrawnBeforeTheFirstLineOrFromABrokenFile() throws Exception {
        assertTrue(lyricsShown("[[lyrics]]\ntime = 1000.0\nen = \"later\"\n").isEmpty());
        // An unclosed table header makes the file unreadable; nothing is drawn and the screen
        // still opens.
        assertTrue(lyricsShown("[[lyrics]\ntime = ").isEmpty());
        assertEquals(List.of("一", "one"), lyricsShown("[[lyrics]]\ntime = 0\nzh = \"一\"\nen = \"one\"\n")); // a whole-number time
        // With broken or late lyrics, the menu song still plays.
        assertEquals(List.of("wathe-eldritch-tales:music.hatsur"), ClientHost.playingSounds());
    }
}
