package com.example.watheeldritchtales.item;

import net.minecraft.class_1792;

/**
 * The transformed Hastur's weapon. Its hit is handled by BloodBatAttackMixin and by the punching
 * rule in WatheEldritchTales; HasturTransformComponent takes it away when the transformation ends.
 */
public class BloodBatItem extends class_1792 {
    public BloodBatItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
