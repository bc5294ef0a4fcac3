// Stand-in for Minecraft's ServerPlayerEntity (class_3222): only what this mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Locale;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3244 field_13987 = new class_3244(this);
    private int opLevel;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
    }

    @Override public MinecraftServer method_5682() { return field_13995; }

    public class_3218 method_51469() { return (class_3218) method_37908(); }

    /** Host: operator permission level (0-4). */
    public void setPermissionLevel(int level) { opLevel = level; }

    @Override protected int permissionLevel() { return opLevel; }

    public class_2168 method_5671() {
        return new class_2168(field_13995, method_51469(), this, opLevel, method_5476().getString());
    }

    /** Changes the game mode; false when it already was that mode. */
    public boolean method_7336(class_1934 mode) {
        if (gameMode() == mode) return false;
        setGameMode(mode);
        return true;
    }

    /** Teleports, moving between worlds when needed. */
    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        if (target != method_37908()) {
            method_37908().removeEntity(this);
            target.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }

    /** Plays a sound to this player alone. */
    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        method_51469().logSound(String.format(Locale.ROOT, "%s %s volume %.2f pitch %.2f to %s", sound.method_14833(), category.method_14840(),
                volume, pitch, method_5476().getString()));
    }

    @Override public void method_5773() {
        super.method_5773();
    }
}
