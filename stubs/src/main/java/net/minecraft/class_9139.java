// Stand-in for Minecraft's PacketCodec (class_9139): only what this mod calls.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /**
     * The encoder takes the buffer first, while Minecraft's own of factory takes a value-first
     * encoder.
     */
    static <B, V> class_9139<B, V> of(BiEncoder<B, V> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            @Override public V decode(B buf) { return decoder.apply(buf); }
            @Override public void encode(B buf, V value) { encoder.encode(buf, value); }
        };
    }

    /** Encodes nothing and always decodes the given value. */
    static <B, V> class_9139<B, V> method_56431(V value) { return of((buf, v) -> {}, buf -> value); }

    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> c1, Function<C, T1> f1, Function<T1, C> to) {
        return of((buf, v) -> c1.encode(buf, f1.apply(v)), buf -> to.apply(c1.decode(buf)));
    }

    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> c1, Function<C, T1> f1,
                                                        class_9139<? super B, T2> c2, Function<C, T2> f2, BiFunction<T1, T2, C> to) {
        return of((buf, v) -> { c1.encode(buf, f1.apply(v)); c2.encode(buf, f2.apply(v)); },
                buf -> { T1 a = c1.decode(buf); T2 b = c2.decode(buf); return to.apply(a, b); });
    }

    @FunctionalInterface
    interface BiEncoder<B, V> {
        void encode(B buf, V value);
    }
}
