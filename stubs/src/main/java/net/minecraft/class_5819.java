// Stand-in for Minecraft's Random (class_5819): only what this mod calls.
package net.minecraft;

public interface class_5819 {
    double method_43058();

    int method_43048(int bound);

    static class_5819 method_43047() { return method_43049(new java.util.Random().nextLong()); }

    static class_5819 method_43049(long seed) {
        java.util.Random r = new java.util.Random(seed);
        return new class_5819() {
            @Override public double method_43058() { return r.nextDouble(); }
            @Override public int method_43048(int bound) { return r.nextInt(bound); }
        };
    }
}
