/*
 * Holds the single int mode of a Hastur model block, saved under the "mode" key. cycleMode
 * advances it, calls method_5431 and, on a class_3218 world, passes this position to method_14128
 * so the change is resent. The packet for that resend comes from method_38235, and method_16887
 * supplies the tag clients receive.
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

public class HasturSkinlessModelBlockEntity extends class_2586 {
    public static final int MODE_COUNT = 3;

    private int mode = 0;

    public HasturSkinlessModelBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.HASTUR_SKINLESS_MODEL_ENTITY, pos, state);
    }

    public int getMode() {
        return mode;
    }

    public void cycleMode() {
        // Wraps after the last mode, so repeated calls go 0, 1, 2, 0.
        mode = (mode + 1) % MODE_COUNT;
        method_5431();
        // The instanceof check skips the resend when field_11863 is not a class_3218, including
        // when it is null.
        if (field_11863 instanceof class_3218 serverWorld) {
            serverWorld.method_14178().method_14128(method_11016());
        }
    }

    @Nullable
    public class_2622 toUpdatePacket() {
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        // Clients get the same tag that method_38244 builds, so mode reaches them without a
        // separate field.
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
        // The stored value is taken without a range check; the block shows anything outside 1 and
        // 2 as idle.
        mode = nbt.method_10550("mode");
    }

    @Nullable
    @Override
    public class_2596 method_38235() {
        return toUpdatePacket();
    }
}
