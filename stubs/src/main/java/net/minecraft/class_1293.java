// Stand-in for Minecraft's StatusEffectInstance (class_1293): only what this mod calls.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type; this.duration = duration; this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() { return type; }

    /** One tick; false once it ran out. */
    public boolean tick() { return --duration > 0; }

    @Override public String toString() { return type.comp_349() + " x" + (amplifier + 1) + ", Duration: " + duration; }
}
