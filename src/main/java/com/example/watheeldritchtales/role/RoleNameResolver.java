/*
 * Turns free-text role names into registered roles and builds bilingual display names for roles.
 * resolve and matches normalize the input, then compare it against aliases made from the role
 * identifier, its cached LocalizedNames and matching translation values. Names and aliases both
 * come from one LanguageIndex. The index is built lazily, on first use, from the zh_cn.json and
 * en_us.json files of every loaded mod. After that it is reused, and nothing in this class
 * rebuilds it or clears NAME_CACHE.
 */
package com.example.watheeldritchtales.role;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.WatheRoles;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves runtime role IDs and the many natural language names used for them.
 * Translation files are scanned from every loaded mod for English and Chinese aliases.
 */
public final class RoleNameResolver {
    private static final Gson GSON = new Gson();
    /**
     * Matches a section sign followed by a color or style code character, in either case, so names
     * like "§6Fate Jester" lose their formatting.
     */
    private static final Pattern FORMAT_CODE = Pattern.compile("(?i)§[0-9a-fk-or]");
    private static final Pattern WHITESPACE = Pattern.compile("\\s+");
    /**
     * Keyed by role identifier and filled by names(). A ConcurrentHashMap lets lookups from
     * several threads share one computed entry per role.
     */
    private static final Map<class_2960, LocalizedNames> NAME_CACHE = new ConcurrentHashMap<>();
    /**
     * Volatile so the unlocked first read in languageIndex() sees a fully built index once another
     * thread has published it.
     */
    private static volatile LanguageIndex languageIndex;

    private RoleNameResolver() {}

    /**
     * @param chinese Chinese display name, without formatting codes or trailing exclamation marks.
     * @param english English display name, without formatting codes or trailing exclamation marks.
     */
    public record LocalizedNames(String chinese, String english) {
        /**
         * Literal "Chinese / English" display, or a single name when both are the same.
         */
        public class_2561 bilingualText() {
            // Compares normalized forms, so "Fate Jester" and "fate jester!" count as the same and
            // only the Chinese field is shown.
            if (normalize(this.chinese).equals(normalize(this.english))) {
                return class_2561.method_43470(this.chinese);
            }
            return class_2561.method_43470(this.chinese + " / " + this.english);
        }
    }

    public static class_2561 bilingualName(@Nullable Role role) {
        if (role == null) {
            return class_2561.method_43470("未知 / Unknown");
        }
        return names(role).bilingualText();
    }

    /**
     * Roles are tried in WatheRoles.ROLES order. When two roles share an alias, the earlier one
     * wins. Blank or formatting-only input returns null before any role is checked.
     */
    public static @Nullable Role resolve(String input) {
        String query = normalize(input);
        if (query.isEmpty()) {
            return null;
        }
        for (Role role : WatheRoles.ROLES) {
            if (matchesNormalized(role, query)) {
                return role;
            }
        }
        return null;
    }

    public static boolean matches(@Nullable Role role, String input) {
        return role != null && matchesNormalized(role, normalize(input));
    }

    private static boolean matchesNormalized(Role role, String query) {
        if (query.isEmpty()) {
            return false;
        }
        class_2960 id = role.identifier();
        // A set, so the same alias coming from several sources is compared only once. The alias
        // set is rebuilt on every call rather than cached.
        Set<String> aliases = new LinkedHashSet<>();
        aliases.add(id.toString());
        aliases.add(id.method_12832());
        aliases.add(id.method_12832().replace('_', ' '));

        LocalizedNames names = names(role);
        aliases.add(names.chinese());
        aliases.add(names.english());

        // Unlike names(), this adds every translation found under each candidate key in both
        // languages, so any of them can match the query.
        LanguageIndex index = languageIndex();
        for (String key : candidateKeys(id)) {
            collectValues(index.chinese(), id.method_12836(), key, aliases);
            collectValues(index.english(), id.method_12836(), key, aliases);
        }

        for (String alias : aliases) {
            if (query.equals(normalize(alias))) {
                return true;
            }
        }
        return false;
    }

    private static LocalizedNames names(Role role) {
        // Resolves a role's names once and reuses them, so edits to language files after the first
        // lookup are not seen.
        return NAME_CACHE.computeIfAbsent(role.identifier(), RoleNameResolver::resolveNames);
    }

    private static LocalizedNames resolveNames(class_2960 id) {
        LanguageIndex index = languageIndex();
        String chinese = firstValue(index.chinese(), id);
        String english = firstValue(index.english(), id);
        // Fallback chain: the English translation, else a title-cased path; then the Chinese
        // translation, else that English value. For example, "the_entity" with no translations
        // gives "The Entity" for both.
        String fallback = titleCase(id.method_12832());
        if (english == null) {
            english = fallback;
        }
        if (chinese == null) {
            chinese = english;
        }
        return new LocalizedNames(cleanName(chinese), cleanName(english));
    }

    /**
     * The id's own namespace is searched first, in candidate key order. After that every namespace
     * is searched in load order. Blank values are skipped so an empty entry cannot hide a later
     * real name.
     */
    private static @Nullable String firstValue(Map<String, Map<String, String>> language, class_2960 id) {
        List<String> keys = candidateKeys(id);
        Map<String, String> ownNamespace = language.get(id.method_12836());
        if (ownNamespace != null) {
            for (String key : keys) {
                String value = ownNamespace.get(key);
                if (value != null && !value.isBlank()) {
                    return value;
                }
            }
        }
        for (Map<String, String> translations : language.values()) {
            for (String key : keys) {
                String value = translations.get(key);
                if (value != null && !value.isBlank()) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * The order sets priority in firstValue: announcement keys first, then the guide name, then
     * the guidebook keys.
     */
    private static List<String> candidateKeys(class_2960 id) {
        String path = id.method_12832();
        String namespaced = id.method_42094();
        return List.of(
                "announcement.role." + namespaced,
                "announcement.role." + path,
                "wathe.guide.role." + path + ".name",
                "guidebook.role.title." + id,
                "guidebook.role." + id
        );
    }

    private static void collectValues(Map<String, Map<String, String>> language, String preferredNamespace,
                                       String key, Set<String> values) {
        // The preferred namespace is checked first, then all namespaces, including the preferred
        // one again. The set drops the repeat.
        Map<String, String> preferred = language.get(preferredNamespace);
        if (preferred != null && preferred.containsKey(key)) {
            values.add(preferred.get(key));
        }
        for (Map<String, String> translations : language.values()) {
            if (translations.containsKey(key)) {
                values.add(translations.get(key));
            }
        }
    }

    private static LanguageIndex languageIndex() {
        LanguageIndex result = languageIndex;
        if (result != null) {
            return result;
        }
        // Double-checked locking: only one thread runs the file scan, and late callers return the
        // index it stored.
        synchronized (RoleNameResolver.class) {
            if (languageIndex == null) {
                languageIndex = loadLanguageIndex();
            }
            return languageIndex;
        }
    }

    private static LanguageIndex loadLanguageIndex() {
        Map<String, Map<String, String>> chinese = new LinkedHashMap<>();
        Map<String, Map<String, String>> english = new LinkedHashMap<>();
        List<ModContainer> mods = new ArrayList<>();
        FabricLoader.getInstance().getAllMods().forEach(mods::add);
        // Sorting by mod id keeps load order stable. When two mods define the same key in one
        // namespace, the mod whose id sorts later overwrites the earlier value.
        mods.sort(Comparator.comparing(container -> container.getMetadata().getId()));

        for (ModContainer mod : mods) {
            Path assets = mod.findPath("assets").orElse(null);
            if (assets == null || !Files.isDirectory(assets)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(assets)) {
                // Only directories directly under assets count as namespaces. They are sorted by
                // name for a repeatable merge order.
                for (Path namespacePath : namespaces.filter(Files::isDirectory).sorted().toList()) {
                    String namespace = namespacePath.getFileName().toString();
                    readLanguage(namespacePath.resolve("lang/zh_cn.json"), namespace, chinese);
                    readLanguage(namespacePath.resolve("lang/en_us.json"), namespace, english);
                }
            } catch (Exception exception) {
                WatheEldritchTales.LOGGER.debug("Could not scan role language assets from {}: {}",
                        mod.getMetadata().getId(), exception.getMessage());
            }
        }
        return new LanguageIndex(chinese, english);
    }

    private static void readLanguage(Path file, String namespace, Map<String, Map<String, String>> destination) {
        if (!Files.isRegularFile(file)) {
            return;
        }
        try (InputStream stream = Files.newInputStream(file);
             InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            // An empty file yields null and is ignored. Malformed JSON throws and is logged in the
            // catch below.
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            if (json == null) {
                return;
            }
            // Several mods sharing a namespace write into one map, so their keys merge.
            Map<String, String> translations = destination.computeIfAbsent(namespace, ignored -> new LinkedHashMap<>());
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                // Only string values are kept. Numbers, objects and arrays in the file are
                // silently dropped.
                if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isString()) {
                    translations.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        } catch (Exception exception) {
            WatheEldritchTales.LOGGER.debug("Could not read role language file {}: {}", file, exception.getMessage());
        }
    }

    private static String cleanName(String value) {
        String clean = FORMAT_CODE.matcher(value == null ? "" : value).replaceAll("").trim();
        // Strips trailing ASCII and full-width exclamation marks with the spaces between them. For
        // example, "Jester! ！" becomes "Jester".
        while (clean.endsWith("!") || clean.endsWith("！")) {
            clean = clean.substring(0, clean.length() - 1).trim();
        }
        return clean;
    }

    /**
     * For example, "  Fate\tJESTER! " becomes "fate jester".
     */
    private static String normalize(String value) {
        String clean = cleanName(value);
        // NFKC folds full-width letters to ASCII before lowercasing, so "ＦＡＴＥ" also matches
        // "fate".
        clean = Normalizer.normalize(clean, Normalizer.Form.NFKC).toLowerCase(Locale.ROOT);
        return WHITESPACE.matcher(clean).replaceAll(" ").trim();
    }

    private static String titleCase(String path) {
        // Hyphens are treated as underscores. For example, "mad-hatter_x" becomes "Mad Hatter X".
        String[] words = path.replace('-', '_').split("_");
        StringBuilder result = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            if (!result.isEmpty()) {
                result.append(' ');
            }
            result.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        // Returns the raw path when no word survives. For example, "__" splits into no words and
        // comes back as "__".
        return result.isEmpty() ? path : result.toString();
    }

    /**
     * Outer map key is the namespace folder name; inner map is translation key to value for that
     * language.
     */
    private record LanguageIndex(Map<String, Map<String, String>> chinese,
                                  Map<String, Map<String, String>> english) {}
}
