// Stand-in for Wathe's GameConstants: only what this mod calls.
package dev.doctor4t.wathe.game;

import dev.doctor4t.wathe.util.ShopEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.class_2960;

public final class GameConstants {
    /** The store's entries, in display order (Wathe's own first, then those other mods add). */
    public static final List<ShopEntry> SHOP_ENTRIES = new ArrayList<>();
    /** Money paid to killers at a world time: 5 coins every 10 seconds. */
    public static final Function<Long, Integer> PASSIVE_MONEY_TICKER = time -> time % 200 == 0 ? 5 : 0;
    public static final int ROUND_TIME = 20 * 60 * 10;

    private GameConstants() {}

    public static final class DeathReasons {
        public static final class_2960 GENERIC = id("generic");
        public static final class_2960 KNIFE = id("knife_stab");
        public static final class_2960 GUN = id("gun_shot");
        public static final class_2960 BAT = id("bat_hit");
        public static final class_2960 GRENADE = id("grenade");
        public static final class_2960 POISON = id("poison");

        private DeathReasons() {}

        private static class_2960 id(String path) { return class_2960.method_60655("wathe", path); }
    }
}
