// Stand-in for Harpy Mod Loader's Modifier: only what this mod calls.
package org.agmas.harpymodloader.modifiers;

import dev.doctor4t.wathe.api.Role;
import java.util.List;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

/** A round modifier a player can carry; its name is announcement.modifier.<path>. */
public record Modifier(class_2960 identifier, int color, List<Role> cannotBeAppliedTo, List<Role> canOnlyBeAppliedTo,
                       boolean killerOnly, boolean civilianOnly) {
    public class_2561 getName(boolean coloured) {
        var name = class_2561.method_43471("announcement.modifier." + identifier.method_12832());
        return coloured ? name.method_54663(color) : name;
    }
}
