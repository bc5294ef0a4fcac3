// Stand-in for Minecraft's BlockWithEntity (class_2237): only what this mod calls.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public abstract class class_2237 extends class_2248 implements class_2343 {
    protected class_2237(class_4970.class_2251 settings) { super(settings); }

    @Override protected abstract MapCodec<? extends class_2237> method_53969();

    /** Codec that rebuilds the block from its settings. */
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_4970.class_2251, B> factory) { return MapCodec.of(factory); }
}
