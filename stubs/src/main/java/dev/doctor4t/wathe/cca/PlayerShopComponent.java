// Stand-in for Wathe's PlayerShopComponent: only what this mod calls.
package dev.doctor4t.wathe.cca;

import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.util.ShopEntry;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;

/** The player's money for the store. */
public class PlayerShopComponent implements AutoSyncedComponent {
    public static final ComponentKey<PlayerShopComponent> KEY = ComponentRegistry.getOrCreate(class_2960.method_60655("wathe", "shop"), PlayerShopComponent.class);

    private final class_1657 player;
    private int balance;

    public PlayerShopComponent(class_1657 player) { this.player = player; }

    public int getBalance() { return balance; }

    public void setBalance(int balance) { this.balance = balance; KEY.sync(player); }

    public void addToBalance(int amount) { setBalance(balance + amount); }

    /** Buys the store entry at that index: needs the price in balance and the entry's onBuy to succeed. */
    public boolean tryBuy(int index) {
        if (index < 0 || index >= GameConstants.SHOP_ENTRIES.size()) return false;
        ShopEntry entry = GameConstants.SHOP_ENTRIES.get(index);
        int price = entry.price();
        if (balance < price || !entry.onBuy(player)) return false;
        setBalance(balance - price);
        return true;
    }

    @Override public void readFromNbt(class_2487 tag, class_7225.class_7874 lookup) { balance = tag.method_10550("balance"); }

    @Override public void writeToNbt(class_2487 tag, class_7225.class_7874 lookup) { tag.method_10569("balance", balance); }
}
