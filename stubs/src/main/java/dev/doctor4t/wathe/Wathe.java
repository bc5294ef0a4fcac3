// Stand-in for Wathe's main entrypoint: only what this mod calls.
package dev.doctor4t.wathe;

import dev.doctor4t.wathe.cca.PlayerShopComponent;
import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.index.WatheItems;
import dev.doctor4t.wathe.index.WatheSounds;
import dev.doctor4t.wathe.util.ShopEntry;
import dev.doctor4t.wathe.util.StoreBuyPayload;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;

/** Registers the items and sounds, locks the brightness option, Wathe's own store entries and the store purchase packet. */
public class Wathe implements ModInitializer {
    @Override
    public void onInitialize() {
        WatheItems.initialize();
        WatheSounds.initialize();
        dev.doctor4t.ratatouille.client.util.OptionLocker.LOCKED_OPTIONS.put("gamma", 0.0);
        GameConstants.SHOP_ENTRIES.add(new ShopEntry(new class_1799(WatheItems.KNIFE), 100, ShopEntry.Type.WEAPON));
        GameConstants.SHOP_ENTRIES.add(new ShopEntry(new class_1799(WatheItems.REVOLVER), 300, ShopEntry.Type.WEAPON));
        PayloadTypeRegistry.playC2S().register(StoreBuyPayload.ID, StoreBuyPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(StoreBuyPayload.ID,
                (payload, context) -> PlayerShopComponent.KEY.get(context.player()).tryBuy(payload.index()));
    }
}
