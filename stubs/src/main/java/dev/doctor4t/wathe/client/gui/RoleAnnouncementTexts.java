// Stand-in for Wathe's RoleAnnouncementTexts: only what this mod calls.
package dev.doctor4t.wathe.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2561;

/** The round-start announcement of each role: its name key and colour. */
public final class RoleAnnouncementTexts {
    public static final List<RoleAnnouncementText> ROLE_ANNOUNCEMENT_TEXTS = new ArrayList<>();

    private RoleAnnouncementTexts() {}

    public static RoleAnnouncementText registerRoleAnnouncementText(RoleAnnouncementText text) {
        ROLE_ANNOUNCEMENT_TEXTS.add(text);
        return text;
    }

    public record RoleAnnouncementText(String name, int colour) {
        public class_2561 roleText() { return class_2561.method_43471("announcement.role." + name).method_54663(colour); }
    }
}
