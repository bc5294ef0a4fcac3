// Stand-in for DataFixerUpper's MapCodec: only what this mod calls (a codec that rebuilds a value from its input).
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<Object, ? extends A> decoder;

    @SuppressWarnings("unchecked")
    private MapCodec(Function<?, ? extends A> decoder) { this.decoder = (Function<Object, ? extends A>) decoder; }

    public static <I, A> MapCodec<A> of(Function<I, ? extends A> decoder) { return new MapCodec<>(decoder); }

    public A decode(Object input) { return decoder.apply(input); }
}
