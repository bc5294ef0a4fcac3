// Stand-in for Wathe's GameWorldComponent: only what this mod calls.
package dev.doctor4t.wathe.cca;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.game.gamemode.MurderGameMode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import org.jetbrains.annotations.Nullable;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;
import org.ladysnake.cca.api.v3.component.tick.ServerTickingComponent;

/** The round of a world: its status and the role of each player; ticks the game mode while active. */
public class GameWorldComponent implements AutoSyncedComponent, ServerTickingComponent {
    public static final ComponentKey<GameWorldComponent> KEY = ComponentRegistry.getOrCreate(class_2960.method_60655("wathe", "game"), GameWorldComponent.class);

    public enum GameStatus { INACTIVE, STARTING, ACTIVE, STOPPING }

    private final class_1937 world;
    private final Map<UUID, Role> roles = new LinkedHashMap<>();
    private final MurderGameMode gameMode = new MurderGameMode();
    private GameStatus status = GameStatus.INACTIVE;

    public GameWorldComponent(class_1937 world) { this.world = world; }

    public GameStatus getGameStatus() { return status; }

    public void setGameStatus(GameStatus status) { this.status = status; sync(); }

    public boolean isRunning() { return status == GameStatus.ACTIVE; }

    public void addRole(class_1657 player, Role role) { roles.put(player.method_5667(), role); sync(); }

    public void removeRole(class_1657 player) { if (roles.remove(player.method_5667()) != null) sync(); }

    public void clearRoles() { roles.clear(); sync(); }

    @Nullable public Role getRole(class_1657 player) { return roles.get(player.method_5667()); }

    public int countRole(Role role) { return (int) roles.values().stream().filter(r -> r == role).count(); }

    public boolean canUseKillerFeatures(class_1657 player) {
        Role role = getRole(player);
        return role != null && role.canUseKiller();
    }

    public boolean isInnocent(class_1657 player) {
        Role role = getRole(player);
        return role != null && role.isInnocent();
    }

    @Override
    public void serverTick() {
        if (isRunning() && world instanceof class_3218 serverWorld) gameMode.tickServerGameLoop(serverWorld, this);
    }

    private void sync() { if (!world.field_9236) KEY.sync(world); }

    @Override
    public void readFromNbt(class_2487 tag, class_7225.class_7874 lookup) {
        status = GameStatus.valueOf(tag.method_10558("status").isEmpty() ? "INACTIVE" : tag.method_10558("status"));
        roles.clear();
        for (class_2520 element : tag.method_10554("roles", 10)) {
            class_2487 entry = (class_2487) element;
            Role role = WatheRoles.byId(entry.method_10558("role"));
            if (role != null) roles.put(entry.method_25926("uuid"), role);
        }
    }

    @Override
    public void writeToNbt(class_2487 tag, class_7225.class_7874 lookup) {
        tag.method_10582("status", status.name());
        class_2499 list = new class_2499();
        roles.forEach((uuid, role) -> {
            class_2487 entry = new class_2487();
            entry.method_25927("uuid", uuid);
            entry.method_10582("role", role.identifier().toString());
            list.add(entry);
        });
        tag.method_10566("roles", list);
    }
}
