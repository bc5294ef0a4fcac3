/*
 * Stores the current mode of the entity model block as an int saved under "mode". cycleMode steps
 * it, marks the entity changed and, when field_11863 is a class_3218, passes this position to
 * method_14128 for resending. method_38235 builds that resend packet, and method_16887 gives
 * clients the method_38244 tag.
 */
package com.example.watheeldritchtales.block;

import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TheEntityModelBlockEntity extends class_2586 {
    public static final int MODE_COUNT = 3;

    private int mode = 0;

    public TheEntityModelBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.THE_ENTITY_MODEL_ENTITY, pos, state);
    }

    public int getMode() {
        return mode;
    }

    public void cycleMode() {
        // Modulo MODE_COUNT keeps a stepped value in 0 to 2: 2 + 1 gives 0.
        mode = (mode + 1) % MODE_COUNT;
        method_5431();
        if (field_11863 instanceof class_3218 serverWorld) {
            // Without this step the change is only marked on the saving side and clients keep the
            // old mode until they get fresh data.
            serverWorld.method_14178().method_14128(method_11016());
        }
    }

    @Nullable
    public class_2622 toUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return method_38244(registryLookup);
    }

    @Override
    protected void method_11007(@NotNull class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10569("mode", mode);
    }

    @Override
    protected void method_11014(@NotNull class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Read back without a range check; the block treats anything but 1 or 2 as idle.
        mode = nbt.method_10550("mode");
    }

    @Nullable
    @Override
    public class_2596 method_38235() {
        // Delegates to toUpdatePacket, which builds the packet from this entity with
        // class_2622.method_38585.
        return toUpdatePacket();
    }
}
