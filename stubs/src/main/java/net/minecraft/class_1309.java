// Stand-in for Minecraft's LivingEntity (class_1309): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

public abstract class class_1309 extends class_1297 {
    private float health = 20.0F;
    private class_1799 mainHand = class_1799.field_8037, offHand = class_1799.field_8037;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    public float field_6220, field_6283;
    /** Hurt time (ticks left of the hurt animation). */
    public int field_6235;
    /** Hand swing ticks. */
    public int field_6279;

    protected class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(method_6063(), health)); }
    /**
     * Maximum health is fixed at 20 here, while the game reads it from the entity's max-health
     * attribute.
     */
    public float method_6063() { return 20.0F; }
    public boolean method_29504() { return health <= 0; }
    @Override public boolean method_5805() { return !method_31481() && health > 0; }

    public class_1799 method_6047() { return mainHand; }
    public class_1799 method_6079() { return offHand; }
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? method_6047() : method_6079(); }
    public void method_6122(class_1268 hand, class_1799 stack) { if (hand == class_1268.field_5808) mainHand = stack; else offHand = stack; }

    /**
     * A new effect replaces any effect of the same type and is always accepted, while the game may
     * merge it with the existing one or refuse it.
     */
    public boolean method_6092(class_1293 effect) { effects.put(effect.method_5579(), effect); return true; }
    public boolean method_6059(class_6880<class_1291> type) { return effects.containsKey(type); }

    public boolean method_6113() { return method_41328(class_4050.field_18078); }

    /** Facing while sleeping (from yaw), else null. */
    @Nullable public class_2350 method_18401() {
        // The facing comes from yaw here, while the game reads it from the bed block at the
        // sleeping position.
        if (!method_6113()) return null;
        int i = (int) Math.floor(method_36454() / 90.0 + 0.5) & 3;
        return new class_2350[]{class_2350.field_11035, class_2350.field_11039, class_2350.field_11043, class_2350.field_11034}[i];
    }

    public boolean method_6101() { return method_55667().method_27852(class_2246.field_9983); }

    public boolean method_6128() { return method_41328(class_4050.field_18077); }

    /** Applies damage; at 0 health the entity dies. */
    @Override public boolean method_5643(class_1282 source, float amount) {
        if (method_29504() || method_31481()) return false;
        // Every hit lands at full amount here, while the game applies invulnerability ticks, armor
        // and protection.
        field_6235 = 10;
        method_6033(health - amount);
        if (health <= 0) method_6078(source);
        return true;
    }

    /** Death: the game would drop loot and show the death animation; here the entity just stays dead. */
    public void method_6078(class_1282 source) {}

    @Override public void method_5773() {
        super.method_5773();
        field_6220 = field_6283;
        field_6283 = method_36454();
        if (field_6235 > 0) field_6235--;
        if (field_6279 > 0) field_6279--;
        for (class_1293 e : new ArrayList<>(effects.values())) if (!e.tick()) effects.remove(e.method_5579());
    }
}
