package com.example.watheeldritchtales.client;

import com.moandjiezana.toml.Toml;
import com.moandjiezana.toml.TomlWriter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads the hand-tunable music-menu lyrics from
 * {@code config/wathe_eldritch_tales_lyrics.toml} (pure TOML, time-ascending):
 *
 * <pre>
 * [[lyrics]]
 * time = 0.0
 * zh   = "中文歌词"
 * en   = "English lyric"
 * </pre>
 *
 * Each timed line shows {@code zh} then {@code en}. Synced to seconds elapsed since the
 * menu music started. A sample file is written when none exists.
 */
@Environment(EnvType.CLIENT)
public final class LyricsConfig {

    /** One lyric line; {@code time} is seconds since the menu music started. */
    public record Line(float time, String zh, String en) {
    }

    /**
     * Kept in file order. current() relies on ascending times and nothing here sorts them.
     */
    private static final List<Line> LINES = new ArrayList<>();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir()
            .resolve("wathe_eldritch_tales_lyrics.toml");

    private LyricsConfig() {
    }

    /** Reads the TOML into {@link #LINES}, writing a sample file on first run. */
    public static void load() {
        LINES.clear();
        // On first run the sample is written but LINES stays empty until load runs again.
        if (!Files.exists(PATH)) {
            writeDefaults();
            return;
        }
        try {
            Toml toml = new Toml().read(PATH.toFile());
            // Missing keys default to time 0 and empty text. If a value fails partway through, the
            // lines read before it are kept.
            for (Toml line : toml.getTables("lyrics")) {
                LINES.add(new Line(
                        ((Number) line.toMap().getOrDefault("time", 0.0)).floatValue(),
                        line.getString("zh", ""),
                        line.getString("en", "")));
            }
        } catch (RuntimeException ignored) {
            // Malformed TOML: no further lyrics are loaded.
        }
    }

    /** The lyric to show at {@code seconds} elapsed, or null before the first line. */
    public static Line current(float seconds) {
        // Returns the last line whose time is at or below seconds. Example: with times 0 and 10, 5
        // s gives the first line and 12 s gives the second, which then stays shown.
        Line result = null;
        for (Line line : LINES) {
            if (seconds >= line.time()) {
                result = line;
            } else {
                // Stops at the first later line, which is why the order must be ascending.
                break;
            }
        }
        return result;
    }

    private static void writeDefaults() {
        try {
            // Creates the config directory if needed so the write can succeed.
            Files.createDirectories(PATH.getParent());
            Map<String, Object> root = new LinkedHashMap<>();
            List<Map<String, Object>> lyrics = new ArrayList<>();
            lyrics.add(line(0f, "（示例：请在此填写中文歌词）", "(sample: put the English lyric here)"));
            lyrics.add(line(10f, "……", "..."));
            root.put("lyrics", lyrics);
            new TomlWriter().write(root, PATH.toFile());
        } catch (Exception ignored) {
            // TOML write is best-effort; lyrics simply stay blank.
        }
    }

    private static Map<String, Object> line(float time, String zh, String en) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", time);
        m.put("zh", zh);
        m.put("en", en);
        return m;
    }
}
