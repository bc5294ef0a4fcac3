// Stand-in for Wathe's PlayerPoisonComponent: only what this mod calls.
package dev.doctor4t.wathe.cca;

import dev.doctor4t.wathe.game.GameConstants;
import dev.doctor4t.wathe.game.GameFunctions;
import java.util.UUID;
import net.minecraft.class_1657;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import org.jetbrains.annotations.Nullable;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;

/** Poison counting down; when it runs out the player is killed with the poison reason. */
public class PlayerPoisonComponent implements AutoSyncedComponent, ServerTickingComponent {
    public static final ComponentKey<PlayerPoisonComponent> KEY = ComponentRegistry.getOrCreate(class_2960.method_60655("wathe", "poison"), PlayerPoisonComponent.class);

    private final class_1657 player;
    private int poisonTicks;
    @Nullable private UUID poisoner;

    public PlayerPoisonComponent(class_1657 player) { this.player = player; }

    public int getPoisonTicks() { return poisonTicks; }

    public void setPoisonTicks(int ticks, @Nullable UUID poisoner) {
        this.poisonTicks = Math.max(0, ticks);
        this.poisoner = poisoner;
        KEY.sync(player);
    }

    public void reset() { setPoisonTicks(0, null); }

    @Override
    public void serverTick() {
        if (poisonTicks <= 0 || --poisonTicks > 0) return;
        class_1657 killer = poisoner == null || player.method_5682() == null ? null : player.method_5682().method_3760().method_14602(poisoner);
        poisoner = null;
        KEY.sync(player);
        GameFunctions.killPlayer(player, true, killer, GameConstants.DeathReasons.POISON);
    }

    @Override
    public void readFromNbt(class_2487 tag, class_7225.class_7874 lookup) {
        poisonTicks = tag.method_10550("poisonTicks");
        poisoner = tag.method_10545("poisoner") ? tag.method_25926("poisoner") : null;
    }

    @Override
    public void writeToNbt(class_2487 tag, class_7225.class_7874 lookup) {
        tag.method_10569("poisonTicks", poisonTicks);
        if (poisoner != null) tag.method_25927("poisoner", poisoner);
    }
}
