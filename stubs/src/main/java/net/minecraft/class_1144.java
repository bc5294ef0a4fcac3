// Stand-in for Minecraft's SoundManager (class_1144): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays and stops sound instances and logs it ("play <id>", "stop <id>"). A sound that does not repeat
 * is over after the client tick it started in; a repeating one plays until stopped.
 */
public class class_1144 {
    private final List<class_1113> playing = new ArrayList<>();
    private final List<String> log = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        if (playing.contains(sound)) return;
        playing.add(sound);
        log.add("play " + sound.method_4775());
    }

    public void method_4870(class_1113 sound) {
        if (playing.remove(sound)) log.add("stop " + sound.method_4775());
    }

    public boolean method_4877(class_1113 sound) { return playing.contains(sound); }

    /** One client tick passes: one-shot sounds end. */
    public void method_4880() {
        playing.removeIf(s -> !s.method_4786());
    }

    public List<class_1113> playing() { return List.copyOf(playing); }

    public List<String> log() { return log; }
}
