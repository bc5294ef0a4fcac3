// Stand-in for Minecraft's ParticleManager (class_702): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Records the particles added on the client: "<type> x y z". */
public class class_702 {
    private final List<String> log = new ArrayList<>();

    public void method_3056(class_2394 parameters, double x, double y, double z, double vx, double vy, double vz) {
        log.add(String.format(java.util.Locale.ROOT, "%s at %.2f %.2f %.2f", parameters, x, y, z));
    }

    public List<String> log() { return log; }
}
