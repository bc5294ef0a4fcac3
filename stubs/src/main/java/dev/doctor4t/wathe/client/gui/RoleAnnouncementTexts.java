// Stand-in for Wathe's RoleAnnouncementTexts: only what this mod calls.
package dev.doctor4t.wathe.client.gui;

/** The round-start announcement of each role: its name key and colour. */
public final class RoleAnnouncementTexts {
    private RoleAnnouncementTexts() {}

    public static RoleAnnouncementText registerRoleAnnouncementText(RoleAnnouncementText text) {
        return text;
    }

    public record RoleAnnouncementText(String name, int colour) {}
}
