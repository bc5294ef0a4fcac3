/*
 * Sells role-specific items for coins held in the player's HasturComponent. getShop picks one
 * ordered catalogue by the player's role, and buy looks an item up in it by path. For the two
 * limited items, buy checks and records purchases in the per-round sets kept by
 * WatheShopIntegration, so a purchase made here and one made through the shared shop entries count
 * against the same limit. Prices are read from HasturConfig at each call instead of being fixed
 * when the maps are filled.
 */
package com.example.watheeldritchtales.shop;

import com.example.watheeldritchtales.HasturConfig;
import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.HasturComponent;
import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.util.ShopEntry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntSupplier;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class RoleShop {
    private RoleShop() {}

    /**
     * Price is evaluated each time price() is called, so a changed HasturConfig value applies to
     * the next purchase without rebuilding the maps.
     */
    public record Entry(class_1792 item, IntSupplier priceSupplier) {
        public int price() {
            return priceSupplier.getAsInt();
        }
    }

    /**
     * Clears the one-per-round purchase records for both limited items; until this runs, a player
     * who bought one stays blocked.
     */
    public static void resetRoundState() {
        WatheShopIntegration.resetRoundState();
    }

    /**
     * LinkedHashMap keeps the order of the put calls below, so iterating a shop lists items in
     * that order.
     */
    private static final Map<String, Entry> HASTUR_SHOP = new LinkedHashMap<>();
    private static final Map<String, Entry> FATE_JESTER_SHOP = new LinkedHashMap<>();
    private static final Map<String, Entry> SECRET_WATCHER_SHOP = new LinkedHashMap<>();
    private static final Map<String, Entry> THE_ENTITY_SHOP = new LinkedHashMap<>();

    private static final Map<String, Entry> SCHEMER_SHOP = new LinkedHashMap<>();

    static {
        HASTUR_SHOP.put("faded_amulet", new Entry(ModItems.FADED_AMULET, () -> HasturConfig.amuletPrice));
        HASTUR_SHOP.put("carcosa_mist", new Entry(ModItems.CARCOSA_MIST, () -> HasturConfig.mistPrice));
        HASTUR_SHOP.put("star_wind_cloak", new Entry(ModItems.STAR_WIND_CLOAK, () -> HasturConfig.cloakPrice));
        HASTUR_SHOP.put("hastur_transform", new Entry(ModItems.HASTUR_TRANSFORM, () -> HasturConfig.hasturTransformPrice));

        FATE_JESTER_SHOP.put("fate_tarot", new Entry(ModItems.FATE_TAROT, () -> HasturConfig.fateTarotPrice));
        FATE_JESTER_SHOP.put("illusion_mask", new Entry(ModItems.ILLUSION_MASK, () -> HasturConfig.illusionMaskPrice));
        FATE_JESTER_SHOP.put("reverse_dice", new Entry(ModItems.REVERSE_DICE, () -> HasturConfig.reverseDicePrice));

        SECRET_WATCHER_SHOP.put("peering_eye", new Entry(ModItems.PEERING_EYE, () -> HasturConfig.peeringEyePrice));

        SCHEMER_SHOP.put("death_note", new Entry(ModItems.DEATH_NOTE, () -> HasturConfig.deathNotePrice));

        THE_ENTITY_SHOP.put("darkness_cross", new Entry(ModItems.DARKNESS_CROSS, () -> HasturConfig.darknessCrossPrice));
    }

    /**
     * Roles are tested in this order and the first match wins. A player with none of these roles
     * gets an immutable empty map, so buy's lookup finds nothing and returns false.
     */
    public static Map<String, Entry> getShop(class_3222 player) {
        if (WatheEldritchTales.isHastur(player)) {
            return HASTUR_SHOP;
        } else if (WatheEldritchTales.isFateJester(player)) {
            return FATE_JESTER_SHOP;
        } else if (WatheEldritchTales.isSecretWatcher(player)) {
            return SECRET_WATCHER_SHOP;
        } else if (WatheEldritchTales.isSchemer(player)) {
            return SCHEMER_SHOP;
        } else if (WatheEldritchTales.isTheEntity(player)) {
            return THE_ENTITY_SHOP;
        }
        return Map.of();
    }

    /**
     * Checks run in a fixed order: unknown path, per-round limit, coins, inventory space. Each
     * rejection returns false before the purchase is recorded.
     */
    public static boolean buy(class_3222 player, String path) {
        Entry entry = getShop(player).get(path);
        if (entry == null) {
            return false;
        }
        // The limit is checked before any coins are spent, so a blocked buyer loses nothing.
        if (entry.item() == ModItems.DARKNESS_CROSS && WatheShopIntegration.hasReachedPurchaseLimit(player, entry.item())) {
            player.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.darkness_already_owned"), true);
            return false;
        }
        if (entry.item() == ModItems.REVERSE_DICE && WatheShopIntegration.hasReachedPurchaseLimit(player, entry.item())) {
            player.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.reverse_dice_owned"), true);
            return false;
        }

        HasturComponent component = HasturComponent.KEY.get(player);
        // Coins are deducted before the item is inserted. The next branch adds them back if the
        // insert fails, so a full inventory leaves the balance unchanged.
        if (!component.spendCoins(entry.price())) {
            player.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.no_coins"), true);
            return false;
        }
        if (!ShopEntry.insertStackInFreeSlot(player, new class_1799(entry.item()))) {
            component.addCoins(entry.price());
            player.method_7353(class_2561.method_43471("message.wathe-eldritch-tales.inventory_full"), true);
            return false;
        }
        // Records the purchase only after the item is in the inventory. For items without a limit
        // this has no effect, because limitedPurchases returns null for them.
        WatheShopIntegration.markLimitedPurchase(player, entry.item());
        player.method_7353(
                class_2561.method_43469("message.wathe-eldritch-tales.bought", entry.item().method_7848(), entry.price())
                        .method_27692(class_124.field_1065), true);
        return true;
    }
}
