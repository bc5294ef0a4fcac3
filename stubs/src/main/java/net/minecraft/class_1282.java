// Stand-in for Minecraft's DamageSource (class_1282): only what this mod calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1282 {
    private final class_5321<class_8110> type;
    @Nullable private final class_1297 attacker;

    /**
     * Takes a type key; Minecraft's takes a registry entry.
     */
    public class_1282(class_5321<class_8110> type, @Nullable class_1297 attacker) { this.type = type; this.attacker = attacker; }

    public boolean method_49708(class_5321<class_8110> key) { return type.equals(key); }

    @Override public String toString() { return "DamageSource (" + type.method_29177() + ")"; }
}
