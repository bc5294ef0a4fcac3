package com.example.watheeldritchtales.item;

import com.example.watheeldritchtales.WatheEldritchTalesClient;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * The guide of the eldritch roles. Using it opens the guide screen on the client; the server
 * only reports success.
 */
public class GuideBookItem extends class_1792 {
    public GuideBookItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (world.field_9236)
            WatheEldritchTalesClient.openGuideBook();
        return class_1271.method_22427(user.method_5998(hand));
    }
}
