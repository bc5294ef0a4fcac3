/*
 * Holds the mod's tunable numbers, shop prices, music ids and switches as mutable static fields
 * with built-in defaults, and mirrors them to a TOML file in the loader's config directory. load()
 * either writes the current values out when the file is absent, or overwrites each field from its
 * dotted key, keeping the field's current value when that key is missing. save() rebuilds one
 * nested map per group from the fields and writes them as TOML tables. Fields are read directly by
 * other code, so they only reflect the file once load() has run.
 */
package com.example.watheeldritchtales;

import com.moandjiezana.toml.Toml;
import com.moandjiezana.toml.TomlWriter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * 哈斯塔系 Mod 的 TOML 配置。首次启动生成 {@code <configDir>/wathe_eldritch_tales.toml}。
 * 数值全部参数化：匕首 / 奸商各项价格 / 经济 / 体验地图规则都可调（如「触发 N 次疯狂阈值即胜利」）。
 */
public final class HasturConfig {

    /**
     * Static-only holder; the private constructor means no instance is ever made.
     */
    private HasturConfig() {
    }

    // 匕首
    public static int daggerCost = 1;
    public static int daggerCorrosion = 1;
    public static int madnessThreshold = 2;
    public static int winMadnessCount = 4;
    public static int daggerCooldown = 30;

    // 商店价格
    public static int amuletPrice = 130;
    public static int mistPrice = 110;
    public static int cloakPrice = 145;
    public static int fateTarotPrice = 12;
    public static int illusionMaskPrice = 8;
    public static int reverseDicePrice = 15;
    public static int peeringEyePrice = 20;
    public static int deathNotePrice = 350;
    public static int darknessCrossPrice = 400;
    public static int hasturTransformPrice = 250;

    // 迷雾
    public static double mistRadius = 8.0;
    /**
     * The mist time and the cloak time below are plain integers in the file, read the same way as
     * the dagger values.
     */
    public static int mistDuration = 5;

    // 斗篷
    public static int cloakDuration = 8;

    // 经济
    public static int startSpiritStones = 5;
    public static int startCoins = 0;
    public static int coinRewardPerMad = 10;

    // 音乐
    public static String victoryMusic = "wathe-eldritch-tales:music.piano";
    public static String madnessMusic = "wathe-eldritch-tales:the_entity.chase";

    // 通用
    public static boolean autoGrantGuideBook = true;
    public static boolean unlockWatheRestrictions = true;

    /**
     * Resolved once when the class is first used, so the loader's config directory must already be
     * available at that point.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir()
            .resolve("wathe_eldritch_tales.toml");

    /** 读取配置；文件不存在则写出默认值，读取失败则回退并重新生成默认文件。 */
    public static void load() {
        // On first launch there is nothing to read: the compiled defaults are written out and the
        // fields stay as they are.
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }
        try {
            // A parse error, or a key holding the wrong kind of value, throws a runtime exception
            // here or in the reads below, and control jumps to the catch.
            Toml toml = new Toml().read(CONFIG_PATH.toFile());
            // Each read passes the field's current value as the default, so a missing key changes
            // nothing. TOML integers come back as Long, and intValue() keeps only the low 32 bits,
            // so 4294967297 in the file becomes 1.
            daggerCost = toml.getLong("dagger.cost", (long) daggerCost).intValue();
            daggerCorrosion = toml.getLong("dagger.corrosion", (long) daggerCorrosion).intValue();
            madnessThreshold = toml.getLong("dagger.madness_threshold", (long) madnessThreshold).intValue();
            winMadnessCount = toml.getLong("dagger.win_madness_count", (long) winMadnessCount).intValue();
            daggerCooldown = toml.getLong("dagger.cooldown", (long) daggerCooldown).intValue();
            amuletPrice = toml.getLong("prices.amulet", (long) amuletPrice).intValue();
            mistPrice = toml.getLong("prices.mist", (long) mistPrice).intValue();
            cloakPrice = toml.getLong("prices.cloak", (long) cloakPrice).intValue();
            fateTarotPrice = toml.getLong("prices.fate_tarot", (long) fateTarotPrice).intValue();
            illusionMaskPrice = toml.getLong("prices.illusion_mask", (long) illusionMaskPrice).intValue();
            reverseDicePrice = toml.getLong("prices.reverse_dice", (long) reverseDicePrice).intValue();
            peeringEyePrice = toml.getLong("prices.peering_eye", (long) peeringEyePrice).intValue();
            deathNotePrice = toml.getLong("prices.death_note", (long) deathNotePrice).intValue();
            darknessCrossPrice = toml.getLong("prices.darkness_cross", (long) darknessCrossPrice).intValue();
            hasturTransformPrice = toml.getLong("prices.hastur_transform", (long) hasturTransformPrice).intValue();
            // The radius is the only value read as a floating-point number. Every other number is
            // read as a long and narrowed. A whole number such as 3 is stored as a long, so the radius
            // is read as any number.
            mistRadius = toml.containsPrimitive("mist.radius") ? ((Number) toml.getTable("mist").toMap().get("radius")).doubleValue() : mistRadius;
            // If mist.radius above is present but holds a string, the cast to Number throws and
            // the whole load falls into the catch.
            mistDuration = toml.getLong("mist.duration", (long) mistDuration).intValue();
            cloakDuration = toml.getLong("cloak.duration", (long) cloakDuration).intValue();
            startSpiritStones = toml.getLong("economy.start_spirit_stones", (long) startSpiritStones).intValue();
            startCoins = toml.getLong("economy.start_coins", (long) startCoins).intValue();
            coinRewardPerMad = toml.getLong("economy.coin_reward_per_mad", (long) coinRewardPerMad).intValue();
            // Strings are taken as written. No check is made that the id names a real sound.
            victoryMusic = toml.getString("music.victory", victoryMusic);
            madnessMusic = toml.getString("music.madness", madnessMusic);
            // Booleans must be true or false in TOML; a quoted "true" is a string, and reading it
            // as a boolean throws.
            autoGrantGuideBook = toml.getBoolean("general.auto_grant_guide_book", autoGrantGuideBook);
            unlockWatheRestrictions = toml.getBoolean("general.unlock_wathe_restrictions", unlockWatheRestrictions);
        } catch (RuntimeException e) {
            // Fields assigned before the failing key keep their file values, and the rest keep
            // their previous values. save() then replaces the file with that mix. For example, if
            // prices.mist held text, the dagger values and the amulet price come from the file,
            // and the mist price onward reverts.
            WatheEldritchTales.LOGGER.warn("Failed to read {}, regenerating defaults.", CONFIG_PATH, e);
            save();
        }
    }

    /** 按分组写出当前配置值。 */
    public static void save() {
        // LinkedHashMap keeps insertion order, so groups and keys appear in the file in the order
        // they are put here; each nested map is written as its own table.
        Map<String, Object> root = new LinkedHashMap<>();

        Map<String, Object> dagger = new LinkedHashMap<>();
        dagger.put("cost", daggerCost);
        dagger.put("corrosion", daggerCorrosion);
        dagger.put("madness_threshold", madnessThreshold);
        dagger.put("win_madness_count", winMadnessCount);
        dagger.put("cooldown", daggerCooldown);
        root.put("dagger", dagger);

        Map<String, Object> prices = new LinkedHashMap<>();
        prices.put("amulet", amuletPrice);
        prices.put("mist", mistPrice);
        prices.put("cloak", cloakPrice);
        prices.put("fate_tarot", fateTarotPrice);
        prices.put("illusion_mask", illusionMaskPrice);
        prices.put("reverse_dice", reverseDicePrice);
        prices.put("peering_eye", peeringEyePrice);
        prices.put("death_note", deathNotePrice);
        prices.put("darkness_cross", darknessCrossPrice);
        prices.put("hastur_transform", hasturTransformPrice);
        root.put("prices", prices);

        Map<String, Object> mist = new LinkedHashMap<>();
        // The radius is boxed as a Double, so it is written with a decimal point, e.g. 8.0. A
        // hand-edited whole number like 3 would parse as a long, which is why load reads it as any
        // Number.
        mist.put("radius", mistRadius);
        mist.put("duration", mistDuration);
        root.put("mist", mist);

        Map<String, Object> cloak = new LinkedHashMap<>();
        cloak.put("duration", cloakDuration);
        root.put("cloak", cloak);

        Map<String, Object> economy = new LinkedHashMap<>();
        economy.put("start_spirit_stones", startSpiritStones);
        economy.put("start_coins", startCoins);
        economy.put("coin_reward_per_mad", coinRewardPerMad);
        root.put("economy", economy);

        Map<String, Object> music = new LinkedHashMap<>();
        music.put("victory", victoryMusic);
        music.put("madness", madnessMusic);
        root.put("music", music);

        Map<String, Object> general = new LinkedHashMap<>();
        general.put("auto_grant_guide_book", autoGrantGuideBook);
        general.put("unlock_wathe_restrictions", unlockWatheRestrictions);
        root.put("general", general);

        try {
            // Creates the config directory if needed. A write failure is only logged, and the
            // in-memory values stay in effect for this session.
            Files.createDirectories(CONFIG_PATH.getParent());
            new TomlWriter().write(root, CONFIG_PATH.toFile());
        } catch (IOException e) {
            WatheEldritchTales.LOGGER.error("Failed to write {}!", CONFIG_PATH, e);
        }
    }
}
