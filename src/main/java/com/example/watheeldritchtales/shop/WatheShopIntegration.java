/*
 * Appends this mod's items to the shared GameConstants.SHOP_ENTRIES list and decides which entries
 * each player may see and buy. init registers each item together with a role predicate in
 * ROLE_FILTERS; canView and visibleEntries then use those predicates to filter the shared list.
 * Two UUID sets track the one-per-round purchases of the limited items. RoleShop reads and writes
 * these same sets, and resetRoundState empties them. Each call to init appends a full new set of
 * entries, so it belongs at startup only.
 */
package com.example.watheeldritchtales.shop;

import com.example.watheeldritchtales.HasturConfig;
import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.util.ShopEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.IntSupplier;
import java.util.function.Predicate;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class WatheShopIntegration {
    /**
     * One set of buyer UUIDs per limited item, valid for the current round only.
     */
    private static final Set<UUID> DARKNESS_CROSS_BOUGHT = new HashSet<>();
    private static final Set<UUID> REVERSE_DICE_BOUGHT = new HashSet<>();
    /**
     * Maps each item registered by init to the role allowed to see and buy it. Items not in the
     * map fall back to the default rule in canView.
     */
    private static final Map<class_1792, Predicate<class_1657>> ROLE_FILTERS = new HashMap<>();

    private WatheShopIntegration() {}

    public static void init() {
        add(ModItems.FADED_AMULET, () -> HasturConfig.amuletPrice, WatheEldritchTales::isHastur);
        add(ModItems.CARCOSA_MIST, () -> HasturConfig.mistPrice, WatheEldritchTales::isHastur);
        add(ModItems.STAR_WIND_CLOAK, () -> HasturConfig.cloakPrice, WatheEldritchTales::isHastur);
        add(ModItems.HASTUR_TRANSFORM, () -> HasturConfig.hasturTransformPrice, WatheEldritchTales::isHastur);
        add(ModItems.FATE_TAROT, () -> HasturConfig.fateTarotPrice, WatheEldritchTales::isFateJester);
        add(ModItems.ILLUSION_MASK, () -> HasturConfig.illusionMaskPrice, WatheEldritchTales::isFateJester);
        addLimited(ModItems.REVERSE_DICE, () -> HasturConfig.reverseDicePrice, WatheEldritchTales::isFateJester,
                REVERSE_DICE_BOUGHT);
        add(ModItems.PEERING_EYE, () -> HasturConfig.peeringEyePrice, WatheEldritchTales::isSecretWatcher);
        add(ModItems.DEATH_NOTE, () -> HasturConfig.deathNotePrice, WatheEldritchTales::isSchemer);
        addLimited(ModItems.DARKNESS_CROSS, () -> HasturConfig.darknessCrossPrice, WatheEldritchTales::isTheEntity,
                DARKNESS_CROSS_BOUGHT);
    }

    public static void resetRoundState() {
        DARKNESS_CROSS_BOUGHT.clear();
        REVERSE_DICE_BOUGHT.clear();
    }

    /**
     * Keeps each entry's position in the full SHOP_ENTRIES list. For example, if only entries 2
     * and 4 pass the filter, the list holds (2, …) and (4, …) rather than renumbering them 0 and
     * 1.
     */
    public record IndexedEntry(int index, ShopEntry entry) {}

    public static List<IndexedEntry> visibleEntries(class_1657 player) {
        List<IndexedEntry> visible = new ArrayList<>();
        List<ShopEntry> entries = GameConstants.SHOP_ENTRIES;
        for (int index = 0; index < entries.size(); index++) {
            ShopEntry entry = entries.get(index);
            if (canView(player, entry)) {
                visible.add(new IndexedEntry(index, entry));
            }
        }
        return visible;
    }

    public static boolean hasReachedPurchaseLimit(class_1657 player, class_1792 item) {
        Set<UUID> bought = limitedPurchases(item);
        // A null set means the item has no limit, so this returns false.
        return bought != null && bought.contains(player.method_5667());
    }

    public static void markLimitedPurchase(class_1657 player, class_1792 item) {
        Set<UUID> bought = limitedPurchases(item);
        if (bought != null) {
            bought.add(player.method_5667());
        }
    }

    private static Set<UUID> limitedPurchases(class_1792 item) {
        if (item == ModItems.DARKNESS_CROSS) {
            return DARKNESS_CROSS_BOUGHT;
        }
        if (item == ModItems.REVERSE_DICE) {
            return REVERSE_DICE_BOUGHT;
        }
        return null;
    }

    /**
     * An item registered here is shown only to players its role predicate accepts. Every other
     * entry is hidden from the eldritch roles and shown to everyone else. A player whose only
     * match is isRemilia passes no predicate registered in init, so they see none of the entries.
     */
    public static boolean canView(class_1657 player, ShopEntry entry) {
        Predicate<class_1657> filter = ROLE_FILTERS.get(entry.stack().method_7909());
        if (filter != null) {
            return filter.test(player);
        }
        return !isEldritchRole(player);
    }

    private static boolean isEldritchRole(class_1657 player) {
        return WatheEldritchTales.isHastur(player)
                || WatheEldritchTales.isFateJester(player)
                || WatheEldritchTales.isSecretWatcher(player)
                || WatheEldritchTales.isSchemer(player)
                || WatheEldritchTales.isTheEntity(player)
                || WatheEldritchTales.isRemilia(player);
    }

    /**
     * The constructor gets the price current at registration, but the price() override reads the
     * supplier on each call, so later config edits take effect. onBuy refuses players of the wrong
     * role and returns whether the stack fit into a free slot.
     */
    private static void add(class_1792 item, IntSupplier price, Predicate<class_1657> role) {
        ROLE_FILTERS.put(item, role);
        GameConstants.SHOP_ENTRIES.add(new ShopEntry(new class_1799(item), price.getAsInt(), ShopEntry.Type.TOOL) {
            @Override
            public int price() {
                return price.getAsInt();
            }

            @Override
            public boolean onBuy(class_1657 player) {
                if (!role.test(player)) {
                    return false;
                }
                return ShopEntry.insertStackInFreeSlot(player, this.stack().method_7972());
            }
        });
    }

    /**
     * Same as add, but with a one-per-round check. The player is added to the set only after the
     * insert succeeds, so a full inventory does not use up the purchase. The set passed in is the
     * one RoleShop also checks, so buying through either path blocks the other until
     * resetRoundState runs.
     */
    private static void addLimited(class_1792 item, IntSupplier price,
                                   Predicate<class_1657> role, Set<UUID> bought) {
        ROLE_FILTERS.put(item, role);
        GameConstants.SHOP_ENTRIES.add(new ShopEntry(new class_1799(item), price.getAsInt(), ShopEntry.Type.TOOL) {
            @Override
            public int price() {
                return price.getAsInt();
            }

            @Override
            public boolean onBuy(class_1657 player) {
                if (!role.test(player)) {
                    return false;
                }
                if (bought.contains(player.method_5667())) {
                    return false;
                }
                if (!ShopEntry.insertStackInFreeSlot(player, this.stack().method_7972())) {
                    return false;
                }
                bought.add(player.method_5667());
                return true;
            }
        });
    }
}
