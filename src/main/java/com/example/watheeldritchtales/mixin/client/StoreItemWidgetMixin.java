package com.example.watheeldritchtales.mixin.client;

import com.example.watheeldritchtales.shop.WatheShopIntegration;

import dev.doctor4t.wathe.client.gui.screen.ingame.LimitedInventoryScreen;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides store widgets whose shop entry the player may not view, and lays out the visible
 * ones in a centered row.
 */
@Mixin(LimitedInventoryScreen.StoreItemWidget.class)
public class StoreItemWidgetMixin {

    @Inject(method = "<init>", at = @At("TAIL"))
    private void wathe$filterByRole(CallbackInfo ci) {
        LimitedInventoryScreen.StoreItemWidget self =
                (LimitedInventoryScreen.StoreItemWidget) (Object) this;
        // Both flags are cleared and positioning is skipped for entries the player may not view.
        if (!WatheShopIntegration.canView(self.screen.player, self.entry)) {
            self.field_22764 = false;
            self.field_22763 = false;
            return;
        }
        // Position the widget by its index within the visible entries, so the filtered
        // set stays centered on screen.
        List<WatheShopIntegration.IndexedEntry> visibleEntries =
                WatheShopIntegration.visibleEntries(self.screen.player);
        for (int visibleIndex = 0; visibleIndex < visibleEntries.size(); visibleIndex++) {
            // The match is by reference, so only the exact entry object from visibleEntries is
            // placed. With no match, the widget keeps its constructor position.
            if (visibleEntries.get(visibleIndex).entry() != self.entry) continue;
            // Same spacing and y formula as LimitedInventoryScreenMixin. Change both together or
            // the row will misalign.
            int spacing = 38;
            int totalWidth = (visibleEntries.size() - 1) * spacing + 16;
            self.method_46421((self.screen.field_22789 - totalWidth) / 2 + visibleIndex * spacing);
            self.method_46419(Math.max(18, (self.screen.field_22790 - 166) / 2 - 38));
            break;
        }
    }
}
