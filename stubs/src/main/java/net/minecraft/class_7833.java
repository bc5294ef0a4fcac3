// Stand-in for Minecraft's RotationAxis (class_7833): only what this mod calls.
package net.minecraft;

@FunctionalInterface
public interface class_7833 {
    /** Unit quaternion (x, y, z, w); stands in for JOML's Quaternionf. */
    record Quaternion(float x, float y, float z, float w) {}

    class_7833 field_40716 = rad -> axis(0, 1, 0, rad);
    class_7833 field_40718 = rad -> axis(0, 0, 1, rad);

    Quaternion rotation(float radians);

    default Quaternion rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }

    private static Quaternion axis(float x, float y, float z, float rad) {
        float s = (float) Math.sin(rad / 2);
        return new Quaternion(x * s, y * s, z * s, (float) Math.cos(rad / 2));
    }
}
