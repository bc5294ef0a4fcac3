// Stand-in for Minecraft's MusicTracker (class_1142): only what this mod calls.
package net.minecraft;

/** Plays the game's background music (menu music without a player, game music with one) after a pause. */
public class class_1142 {
    private final class_310 client;
    private class_1113 current;
    private int timeUntilNextSong = 100;

    public class_1142(class_310 client) {
        this.client = client;
    }

    public void method_18669() {
        if (current != null && !client.method_1483().method_4877(current)) {
            current = null;
            timeUntilNextSong = 100;
        }
        if (current == null && --timeUntilNextSong <= 0) {
            String music = client.field_1724 == null ? "music.menu" : "music.game";
            current = new class_1102(class_3414.method_47908(class_2960.method_60656(music)), class_3419.field_15253, class_1113.method_43221()) {};
            client.method_1483().method_4873(current);
        }
    }

    public void method_4859() {
        if (current != null) {
            client.method_1483().method_4870(current);
            current = null;
        }
        timeUntilNextSong = 100;
    }
}
