// Stand-in for Wathe's WatheRoles: only what this mod calls.
package dev.doctor4t.wathe.api;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2960;
import org.jetbrains.annotations.Nullable;

/** The role registry, in registration order; Wathe's own two base roles come first. */
public final class WatheRoles {
    public static final List<Role> ROLES = new ArrayList<>();
    public static final Role CIVILIAN = registerRole(new Role(class_2960.method_60655("wathe", "civilian"), 0x36E51B, true, false, Role.MoodType.REAL, 200, false));
    public static final Role KILLER = registerRole(new Role(class_2960.method_60655("wathe", "killer"), 0xC13838, false, true, Role.MoodType.FAKE, -1, true));

    private WatheRoles() {}

    public static Role registerRole(Role role) {
        if (byId(role.identifier().toString()) != null) throw new IllegalStateException("Role already registered: " + role.identifier());
        ROLES.add(role);
        return role;
    }

    @Nullable
    public static Role byId(String id) {
        for (Role role : ROLES) if (role.identifier().toString().equals(id)) return role;
        return null;
    }
}
