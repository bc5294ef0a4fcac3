// Stand-in for Minecraft's MatrixStack (class_4587): only what this mod calls.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** A stack of 4x4 row-major affine matrices; each operation multiplies on the right, as the game does. */
public class class_4587 {
    /**
     * Each entry holds only the position matrix. The game's entries also carry a normal matrix
     * that rotations and scales update.
     */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
    }

    public void method_22903() { stack.push(stack.peek().clone()); }

    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("Matrix stack underflow");
        stack.pop();
    }

    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }

    public void method_46416(float x, float y, float z) {
        mul(new float[]{1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z, 0, 0, 0, 1});
    }

    public void method_22905(float x, float y, float z) {
        mul(new float[]{x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
    }

    public void method_22907(class_7833.Quaternion q) {
        float x = q.x(), y = q.y(), z = q.z(), w = q.w();
        mul(new float[]{
                1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w), 0,
                2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w), 0,
                2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y), 0,
                0, 0, 0, 1});
    }

    /** The point (x, y, z) under the current matrix. */
    public float[] transform(float x, float y, float z) {
        float[] m = stack.peek();
        return new float[]{
                m[0] * x + m[1] * y + m[2] * z + m[3],
                m[4] * x + m[5] * y + m[6] * z + m[7],
                m[8] * x + m[9] * y + m[10] * z + m[11]};
    }

    private void mul(float[] b) {
        float[] a = stack.peek(), r = new float[16];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                r[i * 4 + j] = a[i * 4] * b[j] + a[i * 4 + 1] * b[4 + j] + a[i * 4 + 2] * b[8 + j] + a[i * 4 + 3] * b[12 + j];
        System.arraycopy(r, 0, a, 0, 16);
    }
}
