// Stand-in for Minecraft's SoundManager (class_1144): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays and stops sound instances and logs it ("play <id>", "stop <id>"). A sound that does not repeat
 * is over after the client tick it started in; a repeating one plays until stopped. A sound plays
 * where it was when it started; a tickable one is ticked and its position read again every tick.
 */
public class class_1144 {
    private final List<class_1113> playing = new ArrayList<>();
    private final Map<class_1113, double[]> positions = new IdentityHashMap<>();
    private final List<String> log = new ArrayList<>();

    public void method_4873(class_1113 sound) {
        if (playing.contains(sound)) return;
        playing.add(sound);
        positions.put(sound, new double[]{sound.method_4784(), sound.method_4779(), sound.method_4778()});
        log.add("play " + sound.method_4775());
    }

    public void method_4870(class_1113 sound) {
        if (playing.remove(sound)) log.add("stop " + sound.method_4775());
    }

    public boolean method_4877(class_1113 sound) { return playing.contains(sound); }

    /** One client tick passes: tickable sounds tick and move (or end when done), one-shot sounds end. */
    public void method_4880() {
        for (class_1113 s : playing)
            if (s instanceof class_1117 t) {
                t.method_16896();
                positions.put(s, new double[]{s.method_4784(), s.method_4779(), s.method_4778()});
            }
        playing.removeIf(s -> !s.method_4786() || s instanceof class_1117 t && t.method_4793());
    }

    /** Host: where the sound plays now (x, y, z), or null when it is not playing. */
    public double[] position(class_1113 sound) { return playing.contains(sound) ? positions.get(sound) : null; }

    public List<class_1113> playing() { return List.copyOf(playing); }

    public List<String> log() { return log; }
}
