// Stand-in for Wathe's store screen LimitedInventoryScreen: only what this mod calls.
package dev.doctor4t.wathe.client.gui.screen.ingame;

import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.cca.PlayerShopComponent;
import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.util.ShopEntry;
import dev.doctor4t.wathe.util.StoreBuyPayload;
import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;

/** The store: for players with killer features, one widget per shop entry in a centred row; a click buys. */
public class LimitedInventoryScreen extends class_437 {
    public static final int SPACING = 38;
    public final class_1657 player;

    public LimitedInventoryScreen(class_1657 player) {
        super(class_2561.method_43471("container.wathe.store"));
        this.player = player;
    }

    @Override
    protected void method_25426() {
        if (!GameWorldComponent.KEY.get(player.method_37908()).canUseKillerFeatures(player)) return;
        List<ShopEntry> entries = GameConstants.SHOP_ENTRIES;
        int x = (field_22789 - ((entries.size() - 1) * SPACING + 16)) / 2;
        int y = Math.max(18, (field_22790 - 166) / 2 - 38);
        for (int i = 0; i < entries.size(); i++) method_37063(new StoreItemWidget(this, x + i * SPACING, y, entries.get(i), i));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25303(field_22793, PlayerShopComponent.KEY.get(player).getBalance() + " $", 8, 8, 0xFFD700);
    }

    /** One store entry: its item and price; clicking sends the purchase to the server. */
    public static class StoreItemWidget extends class_339 {
        public final LimitedInventoryScreen screen;
        public final ShopEntry entry;
        public final int index;

        public StoreItemWidget(LimitedInventoryScreen screen, int x, int y, ShopEntry entry, int index) {
            super(x, y, 16, 16, entry.stack().method_7909().method_7848());
            this.screen = screen;
            this.entry = entry;
            this.index = index;
        }

        @Override
        public void method_25348(double mouseX, double mouseY) {
            ClientPlayNetworking.send(new StoreBuyPayload(index));
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            context.method_51427(entry.stack(), method_46426(), method_46427());
            context.method_25303(screen.field_22793, String.valueOf(entry.price()), method_46426(), method_46427() + 18, 0xFFD700);
        }
    }
}
