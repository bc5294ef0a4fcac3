/*
 * Checks when The Entity role transforms and which deaths it survives, using
 * TheEntityRoleComponent's flags and Wathe's killPlayer with set death reasons. The first test
 * starts the transformation through poison and counts gun shots. The second reaches it through the
 * last minute of the round and through madness.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.component.TheEntityRoleComponent;

import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.cca.PlayerPoisonComponent;
import dev.doctor4t.wathe.game.GameConstants.DeathReasons;
import dev.doctor4t.wathe.game.GameFunctions;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ServerHost;
import standin.WatheHost;

class TheEntityDeathRulesTest extends GameTestBase {
    private static TheEntityRoleComponent entity(class_3222 p) {
        return TheEntityRoleComponent.KEY.get(p);
    }

    @Test
    void lethalReasonsTransformImmunityAndFourthGunShot() {
        class_3222 alice = join("Alice"), bob = join("Bob"), carol = join("Carol");
        startRound(alice, WatheEldritchTales.THE_ENTITY_ROLE, bob, WatheRoles.KILLER, carol, WatheRoles.CIVILIAN);
        // One tick of poison credited to bob; its death transforms alice instead of killing her.
        PlayerPoisonComponent.KEY.get(alice).setPoisonTicks(1, bob.method_5667());
        tick(1);
        assertFalse(alice.method_7325());
        assertTrue(entity(alice).isTransformed() && entity(alice).isTriggeredByDamage());
        for (var reason : new net.minecraft.class_2960[] {DeathReasons.KNIFE, DeathReasons.BAT, DeathReasons.GRENADE}) {
            GameFunctions.killPlayer(alice, true, bob, reason);
        }
        assertFalse(alice.method_7325());

        // damage() returns whether the hit went through. Generic damage is refused, while magic,
        // wither and the mod's heart_stop pass.
        assertFalse(ServerHost.damage(alice, "generic", 4)); // immune while transformed
        assertTrue(ServerHost.damage(alice, "minecraft:magic", 1));
        assertTrue(ServerHost.damage(alice, "minecraft:wither", 1));
        assertTrue(ServerHost.damage(alice, "wathe-eldritch-tales:heart_stop", 1));

        // Gun deaths are counted: three are survived and the fourth is fatal.
        for (int shot = 1; shot <= 3; shot++) GameFunctions.killPlayer(alice, true, bob, DeathReasons.GUN);
        assertFalse(alice.method_7325());
        GameFunctions.killPlayer(alice, true, bob, DeathReasons.GUN);
        assertTrue(alice.method_7325());

        GameFunctions.killPlayer(carol, true, bob, DeathReasons.KNIFE); // others die at once
        assertTrue(carol.method_7325());
    }

    @Test
    void madnessAndLastMinuteTransformAndOtherReasonsKill() {
        class_3222 alice = join("Alice"), bob = join("Bob");
        startRound(alice, WatheEldritchTales.THE_ENTITY_ROLE, bob, WatheRoles.KILLER);
        // 1240 ticks remain. After 32 ticks, 1208 are left and she is not transformed; after 64,
        // 1176 are left and she is. This brackets the one-minute mark of 1200 ticks.
        WatheHost.setTimeLeft(overworld(), 60 * 20 + 40);
        tick(32);
        assertFalse(entity(alice).isTransformed());
        tick(32);
        assertTrue(entity(alice).isTransformed());
        assertFalse(entity(alice).isTriggeredByDamage());
        // A transformation not started by damage does not protect her from a generic death.
        GameFunctions.killPlayer(alice, true, bob, DeathReasons.GENERIC);
        assertTrue(alice.method_7325());

        WatheHost.stopRound(overworld(), GameFunctions.WinStatus.KILLERS);
        ServerHost.respawn(alice);
        // Respawning makes a new player object, which is fetched here from the player list.
        class_3222 entityPlayer = ServerHost.players().get(0);
        ServerHost.setGameMode(entityPlayer, net.minecraft.class_1934.field_9215);
        startRound(entityPlayer, WatheEldritchTales.THE_ENTITY_ROLE, bob, WatheRoles.KILLER);
        ServerHost.setOpLevel(entityPlayer, 2);
        // The operator command starts madness, which transforms her within 32 ticks.
        command(entityPlayer, "/hastur makemad");
        tick(32);
        assertTrue(entity(entityPlayer).isTransformed());
        // The voodoo reason kills even while she is transformed.
        GameFunctions.killPlayer(entityPlayer, true, null, com.example.watheeldritchtales.component.DelayedDeathComponent.VOODOO_DEATH_REASON);
        assertTrue(entityPlayer.method_7325());
    }
}
