// Stand-in for Wathe's GameRoundEndComponent: only what this mod calls.
package dev.doctor4t.wathe.cca;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.game.GameFunctions;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;

/** How the last round ended: the winning side and each player's name, role and fate. */
public class GameRoundEndComponent implements AutoSyncedComponent {
    public static final ComponentKey<GameRoundEndComponent> KEY = ComponentRegistry.getOrCreate(class_2960.method_60655("wathe", "round_end"), GameRoundEndComponent.class);

    public record RoundEndData(UUID uuid, String name, String role, boolean dead) {}

    private final class_1937 world;
    private final List<RoundEndData> players = new ArrayList<>();
    private GameFunctions.WinStatus winStatus = GameFunctions.WinStatus.NONE;

    public GameRoundEndComponent(class_1937 world) { this.world = world; }

    public void setRoundEndData(List<? extends class_1657> roundPlayers, GameFunctions.WinStatus status) {
        GameWorldComponent game = GameWorldComponent.KEY.get(world);
        players.clear();
        for (class_1657 p : roundPlayers) {
            Role role = game.getRole(p);
            players.add(new RoundEndData(p.method_5667(), p.method_5476().getString(), role == null ? "" : role.identifier().toString(), p.method_7325()));
        }
        winStatus = status;
        KEY.sync(world);
    }

    public void reset() { players.clear(); winStatus = GameFunctions.WinStatus.NONE; KEY.sync(world); }

    public GameFunctions.WinStatus getWinStatus() { return winStatus; }

    @Override
    public void readFromNbt(class_2487 tag, class_7225.class_7874 lookup) {
        String status = tag.method_10558("winStatus");
        winStatus = status.isEmpty() ? GameFunctions.WinStatus.NONE : GameFunctions.WinStatus.valueOf(status);
        players.clear();
        for (class_2520 element : tag.method_10554("players", 10)) {
            class_2487 e = (class_2487) element;
            players.add(new RoundEndData(e.method_25926("uuid"), e.method_10558("name"), e.method_10558("role"), e.method_10577("dead")));
        }
    }

    @Override
    public void writeToNbt(class_2487 tag, class_7225.class_7874 lookup) {
        tag.method_10582("winStatus", winStatus.name());
        class_2499 list = new class_2499();
        for (RoundEndData d : players) {
            class_2487 e = new class_2487();
            e.method_25927("uuid", d.uuid());
            e.method_10582("name", d.name());
            e.method_10582("role", d.role());
            e.method_10556("dead", d.dead());
            list.add(e);
        }
        tag.method_10566("players", list);
    }
}
