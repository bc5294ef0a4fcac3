// Stand-in for Harpy Mod Loader's WorldModifierComponent: only what this mod calls.
package org.agmas.harpymodloader.component;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import org.agmas.harpymodloader.modifiers.Modifier;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.component.sync.AutoSyncedComponent;

/** The modifiers each player of a world carries this round. */
public class WorldModifierComponent implements AutoSyncedComponent {
    public static final ComponentKey<WorldModifierComponent> KEY = ComponentRegistry.getOrCreate(class_2960.method_60655("harpymodloader", "modifiers"), WorldModifierComponent.class);

    private final class_1937 world;
    private final Map<UUID, Set<String>> modifiers = new HashMap<>();

    public WorldModifierComponent(class_1937 world) { this.world = world; }

    public boolean isModifier(class_1657 player, Modifier modifier) {
        return modifiers.getOrDefault(player.method_5667(), Set.of()).contains(modifier.identifier().toString());
    }

    public void addModifier(UUID player, Modifier modifier) {
        modifiers.computeIfAbsent(player, u -> new HashSet<>()).add(modifier.identifier().toString());
        KEY.sync(world);
    }

    public void clear() { modifiers.clear(); KEY.sync(world); }

    @Override
    public void readFromNbt(class_2487 tag, class_7225.class_7874 lookup) {
        modifiers.clear();
        for (class_2520 element : tag.method_10554("players", 10)) {
            class_2487 entry = (class_2487) element;
            Set<String> ids = new HashSet<>();
            for (String id : entry.method_10558("modifiers").split(",")) if (!id.isEmpty()) ids.add(id);
            modifiers.put(entry.method_25926("uuid"), ids);
        }
    }

    @Override
    public void writeToNbt(class_2487 tag, class_7225.class_7874 lookup) {
        class_2499 list = new class_2499();
        modifiers.forEach((uuid, ids) -> {
            class_2487 entry = new class_2487();
            entry.method_25927("uuid", uuid);
            entry.method_10582("modifiers", String.join(",", ids));
            list.add(entry);
        });
        tag.method_10566("players", list);
    }
}
