// Stand-in for Minecraft's PlayerListEntry (class_640): only what this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    private class_1934 gameMode = class_1934.field_9215;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_2966() { return profile; }

    public class_1934 method_2958() { return gameMode; }

    public void method_2963(class_1934 gameMode) { this.gameMode = gameMode; }
}
