/*
 * Deletes the lyrics config, then opens the title screen twice: the first visit writes a sample
 * file and the second reads it. After 120 ticks only the menu song plays and the sample lyric is
 * drawn. Leaving for the game menu stops the song within one tick.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

import standin.ClientHost;

class J22TitleScreenTest extends GameTestBase {
    @Test
    void titleScreenPlaysMenuSongWithLyricsUntilLeft() throws Exception {
        Path lyrics = FabricLoader.getInstance().getConfigDir().resolve("wathe_eldritch_tales_lyrics.toml");
        Files.deleteIfExists(lyrics);
        ClientHost.openTitleScreen(); // first run writes the sample lyrics file
        assertTrue(Files.exists(lyrics));
        // Only the second visit reads the file, because on the first the file did not exist until
        // the screen wrote it.
        ClientHost.openTitleScreen(); // and the next visit reads it
        tick(120);                    // longer than the vanilla music tracker's pause
        assertEquals(List.of("wathe-eldritch-tales:music.hatsur"), ClientHost.playingSounds());
        List<String> texts = ClientHost.render().stream().map(class_332.Drawn::text).toList();
        assertTrue(texts.contains("(sample: put the English lyric here)"), texts::toString);
        ClientHost.openGameMenu();
        tick(1);
        assertTrue(ClientHost.playingSounds().isEmpty());
    }
}
