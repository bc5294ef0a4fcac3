// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): only what this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/** A player as the client sees it; its state is copied from the server every tick by standin.ClientHost. */
public class class_742 extends class_1657 {
    public class_742(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    /** The game mode comes from the tab list, as in the game. */
    @Override
    public boolean method_7325() {
        class_640 entry = class_310.method_1551().method_1562().method_2871(method_5667());
        return entry != null && entry.method_2958() == class_1934.field_9219;
    }
}
