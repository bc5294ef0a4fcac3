// Stand-in for Minecraft's Entity (class_1297): only what this mod calls.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public abstract class class_1297 {
    private final class_1299<?> type;
    protected class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    public int field_6012;
    /**
     * onGround starts true here, while a new game entity starts off the ground until it first
     * moves.
     */
    private boolean sneaking, sprinting, onGround = true, removed, silent, customNameVisible;
    @Nullable private class_2561 customName;
    private class_4050 pose = class_4050.field_18076;

    protected class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.world = world; }

    public UUID method_5667() { return uuid; }

    public class_1937 method_37908() { return world; }

    public class_1937 method_5770() { return world; }

    /** Host/world: moves this entity to another world object. */
    public void method_51502(class_1937 world) { this.world = world; }

    @Nullable public MinecraftServer method_5682() { return world instanceof class_3218 sw ? sw.method_8503() : null; }

    public class_2561 method_5476() { return customName != null ? customName : class_2561.method_43471(type.method_5882()); }

    @Nullable public class_2561 method_5797() { return customName; }

    public void method_5665(@Nullable class_2561 name) { customName = name; }

    public void method_5880(boolean visible) { customNameVisible = visible; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public double method_23320() { return y + method_18381(pose); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }

    /**
     * Every entity type gets player eye heights here (standing 1.62), while the game takes them
     * from each type's dimensions, so a zombie's would be 1.74.
     */
    public float method_18381(class_4050 pose) {
        return switch (pose) {
            case field_18078 -> 0.2F;
            case field_18079, field_18077, field_18080 -> 0.4F;
            case field_18081 -> 1.27F;
            default -> 1.62F;
        };
    }

    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = Math.max(-90, Math.min(90, pitch)); }

    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }

    /** Unit look vector from pitch and yaw. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored and the current pitch and yaw are used, while the game interpolates
        // them by tickDelta.
        double f = pitch * Math.PI / 180, g = -yaw * Math.PI / 180;
        return new class_243(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }

    public boolean method_5715() { return sneaking; }
    /**
     * The pose changes right away here, while the game only sets the sneaking flag and changes the
     * pose on its next pose update.
     */
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; if (pose == class_4050.field_18076 || pose == class_4050.field_18081) pose = sneaking ? class_4050.field_18081 : class_4050.field_18076; }
    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }
    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    public class_4050 method_18376() { return pose; }
    public void method_18380(class_4050 pose) { this.pose = pose; }
    public boolean method_41328(class_4050 pose) { return this.pose == pose; }

    /** Touching water: the only fluid of the stand-in world is the water block. */
    public boolean method_5799() { return method_55667().method_26204() == class_2246.field_10382; }
    /**
     * Swimming follows the pose here, while the game keeps a separate swimming flag.
     */
    public boolean method_5681() { return pose == class_4050.field_18079; }

    public class_2680 method_55667() { return world.method_8320(method_24515()); }

    public void method_5803(boolean silent) { this.silent = silent; }

    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }
    public void method_31472() { removed = true; }

    public double method_5858(class_1297 o) { double a = x - o.x, b = y - o.y, c = z - o.z; return a * a + b * b + c * c; }

    public class_8109 method_48923() { return new class_8109(); }

    public boolean method_5643(class_1282 source, float amount) { return false; }

    public boolean method_5687(int level) { return permissionLevel() >= level; }

    protected int permissionLevel() { return 0; }

    /** Plays a sound at this entity (heard by others, as the game does). */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!silent) world.method_43128(this instanceof class_1657 p ? p : null, x, y, z, sound, soundCategory(), volume, pitch);
    }

    protected class_3419 soundCategory() { return class_3419.field_15254; }

    /** One game tick. */
    public void method_5773() { field_6012++; }

    @Override public String toString() { return getClass().getSimpleName() + "['" + method_5476().getString() + "' " + uuid + " at " + method_19538() + "]"; }
}
