// Stand-in for Minecraft's Language (class_2477): only what this mod calls.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Translations of every mod's assets/<ns>/lang/<code>.json on the class path (en_us first, then the chosen language over it). */
public class class_2477 {
    private static String code = "en_us";
    private static class_2477 instance;
    private final Map<String, String> translations;

    private class_2477(Map<String, String> translations) { this.translations = translations; }

    public static class_2477 method_10517() {
        if (instance == null) instance = load(code);
        return instance;
    }

    /** Host setter: the language the game uses (e.g. "zh_cn"). */
    public static void setLanguage(String languageCode) {
        code = languageCode;
        instance = null;
    }

    private static class_2477 load(String code) {
        Map<String, String> map = new HashMap<>();
        read(map, "en_us");
        if (!code.equals("en_us")) read(map, code);
        return new class_2477(map);
    }

    private static void read(Map<String, String> map, String code) {
        class_3300.classPath(class_3264.field_14188).method_14488("lang", id -> id.method_12832().equals("lang/" + code + ".json")).values().forEach(res -> {
            try (var r = new InputStreamReader(res.method_14482(), StandardCharsets.UTF_8)) {
                JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
            } catch (Exception e) {
                throw new IllegalStateException("Bad language file " + res.url(), e);
            }
        });
    }

    /** Translation, or the key itself. */
    public String method_48307(String key) { return translations.getOrDefault(key, key); }

}
