// Stand-in for Minecraft's LanguageManager (class_1076): only what this mod calls.
package net.minecraft;

public class class_1076 {
    private String language = "en_us";

    public String method_4669() { return language; }

    /** Chooses the game language (e.g. "zh_cn"); the translations follow. */
    public void method_4667(String code) {
        language = code;
        class_2477.setLanguage(code);
    }
}
