// Stand-in for Minecraft's AbstractSoundInstance (class_1102): only what this mod calls.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_2960 field_5448;
    protected float field_5442 = 1.0f;
    protected float field_5441 = 1.0f;
    protected double field_5439, field_5450, field_5449;
    protected boolean field_5446;
    protected int field_5451;
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476;
    protected boolean field_18936;

    /**
     * Category and random are ignored here, while the game keeps the category and the random
     * source in the instance.
     */
    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.field_5448 = sound.method_14833();
    }

    @Override public class_2960 method_4775() { return field_5448; }
    @Override public boolean method_4786() { return field_5446; }
    @Override public double method_4784() { return field_5439; }
    @Override public double method_4779() { return field_5450; }
    @Override public double method_4778() { return field_5449; }
}
