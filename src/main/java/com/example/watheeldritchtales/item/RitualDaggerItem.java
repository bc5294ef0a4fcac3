package com.example.watheeldritchtales.item;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.WatheEldritchTalesClient;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/**
 * Hastur's ritual dagger. Using it opens the ritual selection screen on the client; the pick is
 * sent as the dagger payload and the server applies the corrosion there.
 */
public class RitualDaggerItem extends class_1792 {
    public RitualDaggerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The refusal message is sent only on the client side. Both sides still return fail.
        if (!WatheEldritchTales.isHastur(user)) {
            if (world.field_9236)
                user.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.not_hastur"), true);
            return class_1271.method_22431(stack);
        }
        if (world.field_9236)
            WatheEldritchTalesClient.openRitualSelection(false);
        return class_1271.method_22427(stack);
    }
}
