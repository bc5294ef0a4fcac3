/*
 * Scans every Java source under src/main/java for translation keys and adds the keys the
 * registries and role list imply. It then requires each key to exist in both en_us.json and
 * zh_cn.json, or to resolve through the game's own language. A second test requires both files to
 * hold the same key set with the same placeholder count per value. File paths are relative to the
 * working directory, so the tests must run from the project root.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.doctor4t.wathe.api.WatheRoles;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.class_2561;
import net.minecraft.class_7923;

import org.agmas.harpymodloader.modifiers.HMLModifiers;
import org.junit.jupiter.api.Test;

/** Every translation key the code names reads as text in both of the mod's languages. */
class LangKeysRulesTest extends GameTestBase {
    /**
     * The negative lookahead skips a literal followed by "+", since that is only a prefix of a key
     * built at runtime, e.g. "message.x." + id.
     */
    private static final Pattern CALL = Pattern.compile("method_434(?:71|69)\\(\\s*\"([^\"]+)\"(?!\\s*\\+)");  // translatable(key) / translatable(key, args)
    /**
     * Matches any quoted string that begins with one of these prefixes and a dot and ends in a
     * lowercase letter, digit or underscore. A prefix ending in a dot, such as "hud.mana.", is
     * left out, while "hud.mana" is kept.
     */
    private static final Pattern LITERAL = Pattern.compile(
            "\"((?:message|hud|gui|screen|tip|tooltip|item|itemGroup|faction|key|category|block|announcement|animation)\\.[A-Za-z0-9_.-]*[a-z0-9_])\"");
    /**
     * Counts %s, %d and positional forms such as %1$s alike, so "%s %s" and "%1$s %2$s" both count
     * 2.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("%(\\d+\\$)?[sd]");
    private static final String NS = WatheEldritchTales.MOD_ID;

    private static JsonObject lang(String code) throws IOException {
        return JsonParser.parseString(Files.readString(Path.of("src/main/resources/assets/" + NS + "/lang/" + code + ".json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The TreeSet removes keys that several sources name twice and keeps them sorted, so the
     * missing list reads in key order.
     */
    private static Set<String> keysNamedByCode() throws IOException {
        Set<String> keys = new TreeSet<>();
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).toList()) {
                String src = Files.readString(file, StandardCharsets.UTF_8);
                for (Pattern p : List.of(CALL, LITERAL)) {
                    Matcher m = p.matcher(src);
                    while (m.find()) keys.add(m.group(1));
                }
            }
        }
        // These keys are assembled at runtime and never appear whole in source, so they are added
        // by hand. The same applies to the role, item, block and modifier keys below, limited to
        // this mod's namespace.
        for (String mode : List.of("idle", "walk", "attack")) keys.add("animation." + NS + ".mode." + mode);
        WatheRoles.ROLES.stream().filter(r -> r.identifier().method_12836().equals(NS)).forEach(r -> {
            keys.add("announcement.role." + r.identifier().method_12832());
            for (String field : List.of("name", "faction", "color", "lore", "win_condition", "traits", "abilities", "items"))
                keys.add("wathe.guide.role." + r.identifier().method_12832() + "." + field);
        });
        class_7923.field_41178.forEach(item -> { if (class_7923.field_41178.method_10221(item).method_12836().equals(NS)) keys.add(item.method_7876()); });
        class_7923.field_41175.forEach(block -> { if (class_7923.field_41175.method_10221(block).method_12836().equals(NS)) keys.add(block.method_9539()); });
        HMLModifiers.MODIFIERS.stream().filter(m -> m.identifier().method_12836().equals(NS))
                .forEach(m -> keys.add("announcement.modifier." + m.identifier().method_12832()));
        return keys;
    }

    @Test
    void everyKeyTheCodeNamesIsTranslatedInEnglishAndChinese() throws IOException {
        JsonObject en = lang("en_us"), zh = lang("zh_cn");
        Set<String> keys = keysNamedByCode();
        // A guard against a scan that found almost nothing, for example when run from another
        // directory, which would pass the check trivially.
        assertTrue(keys.size() > 200, "keys found: " + keys.size());
        List<String> missing = new ArrayList<>();
        for (String key : keys) {
            if (en.has(key) && zh.has(key)) continue;
            // A key of the game itself (gui.done) must resolve through the game's language.
            boolean vanilla = !key.contains(NS) && !en.has(key) && !zh.has(key)
                    && !class_2561.method_43471(key).getString().equals(key);
            if (!vanilla) missing.add(key);
        }
        assertEquals(List.of(), missing);
    }

    @Test
    void bothLanguagesHoldTheSameKeysWithTheSamePlaceholders() throws IOException {
        JsonObject en = lang("en_us"), zh = lang("zh_cn");
        // Comparing the key sets first means the loop below can read each English key from the
        // Chinese file without a missing entry.
        assertEquals(en.keySet(), zh.keySet());
        List<String> differ = new ArrayList<>();
        for (String key : en.keySet())
            if (PLACEHOLDER.matcher(en.get(key).getAsString()).results().count() != PLACEHOLDER.matcher(zh.get(key).getAsString()).results().count())
                differ.add(key);
        assertEquals(List.of(), differ);
    }
}
