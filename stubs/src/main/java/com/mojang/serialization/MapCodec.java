// Stand-in for DataFixerUpper's MapCodec: only what this mod calls (blocks create their codec and hand it back; nothing decodes).
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    private MapCodec() {}

    public static <I, A> MapCodec<A> of(Function<I, ? extends A> decoder) { return new MapCodec<>(); }
}
