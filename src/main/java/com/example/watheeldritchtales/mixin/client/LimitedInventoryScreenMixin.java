/*
 * After the limited inventory screen finishes init, adds one store widget per shop entry visible
 * to a non-killer eldritch player, laid out in a single centered row. Building each widget also
 * runs StoreItemWidgetMixin, which repositions it with the same spacing and height formula, so the
 * two must change together.
 */
package com.example.watheeldritchtales.mixin.client;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.shop.WatheShopIntegration;

import dev.doctor4t.wathe.client.gui.screen.ingame.LimitedInventoryScreen;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds store widgets for the shop entries visible to non-killer eldritch roles (routed via
 * {@link WatheShopIntegration}); per-widget filtering and layout is done by
 * {@link StoreItemWidgetMixin}.
 */
@Mixin(LimitedInventoryScreen.class)
public abstract class LimitedInventoryScreenMixin extends class_437 {

    protected LimitedInventoryScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426", at = @At("RETURN"))
    private void wathe$buildNeutralShop(CallbackInfo ci) {
        LimitedInventoryScreen self = (LimitedInventoryScreen) (Object) this;
        class_1657 player = self.player;
        if (player == null || !WatheEldritchTales.isNonKillerEldritchRole(player)) {
            return;
        }
        List<WatheShopIntegration.IndexedEntry> entries = WatheShopIntegration.visibleEntries(player);
        if (entries.isEmpty()) {
            return;
        }

        int spacing = 38;
        // Widgets are 38 px apart and the last adds 16; e.g. 3 entries give 2*38+16 = 92, centered
        // at (width - 92)/2.
        int totalWidth = (entries.size() - 1) * spacing + 16;
        int x = (field_22789 - totalWidth) / 2;
        // Half of height minus 166, less 38, clamped to at least 18; e.g. height 240 gives 37-38 =
        // -1, so y becomes 18.
        int y = Math.max(18, (field_22790 - 166) / 2 - 38);
        for (int i = 0; i < entries.size(); ++i) {
            WatheShopIntegration.IndexedEntry indexed = entries.get(i);
            // Passes the index carried with the entry, not the loop position i.
            this.method_37063(new LimitedInventoryScreen.StoreItemWidget(self, x + i * spacing, y, indexed.entry(), indexed.index()));
        }
    }
}
