/*
 * Registers six extra roles with the Wathe game and with Harpymodloader's role limits, then wires
 * server, player and game events so that each player's role state and items follow the game's role
 * assignment. Role identity is read through getRole, which prefers the world-level
 * GameWorldComponent and falls back to the per-player HasturComponent when no server is reachable.
 * Role changes pass through ensureAssignedRole. A new eldritch role gets a full
 * initializeAssignedRole, an unchanged one only has missing items given again, and a lost role
 * triggers onRoleReset, which also strips role items. Per-round static state, including
 * PENDING_ROUND_EQUIPMENT, is cleared when a game finalizes and when the server stops.
 */
package com.example.watheeldritchtales;

import com.example.watheeldritchtales.block.ModBlocks;
import com.example.watheeldritchtales.command.HasturCommands;
import com.example.watheeldritchtales.component.DelayedDeathComponent;
import com.example.watheeldritchtales.component.HasturComponent;
import com.example.watheeldritchtales.component.HasturTransformComponent;
import com.example.watheeldritchtales.component.ParliamentComponent;
import com.example.watheeldritchtales.component.TheEntityRoleComponent;
import com.example.watheeldritchtales.item.ModItems;
import com.example.watheeldritchtales.item.ModSounds;
import com.example.watheeldritchtales.modifier.EldritchModifiers;
import com.example.watheeldritchtales.networking.ModNetworking;
import com.example.watheeldritchtales.role.FateJesterLogic;
import com.example.watheeldritchtales.role.RoleVictoryLogic;
import com.example.watheeldritchtales.shop.RoleShop;
import com.example.watheeldritchtales.shop.WatheShopIntegration;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.WatheRoles;
import dev.doctor4t.wathe.api.event.AllowPlayerDeath;
import dev.doctor4t.wathe.api.event.AllowPlayerPunching;
import dev.doctor4t.wathe.api.event.GameEvents;
import dev.doctor4t.wathe.cca.GameWorldComponent;
import dev.doctor4t.wathe.cca.PlayerPoisonComponent;
import dev.doctor4t.wathe.client.gui.RoleAnnouncementTexts;
import dev.doctor4t.wathe.index.WatheItems;

import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModDependency;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.agmas.harpymodloader.Harpymodloader;
import org.agmas.harpymodloader.events.ModdedRoleAssigned;
import org.agmas.harpymodloader.events.ResetPlayerEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WatheEldritchTales implements ModInitializer {
    /**
     * MOD_ID is also the namespace used by id() and the test for this mod's own items in
     * isForeignWatheGuideOrTome. Because it starts with "wathe", that own-namespace test must run
     * before the family test.
     */
    public static final String MOD_ID = "wathe-eldritch-tales";
    public static final String VERSION = "1.3.0";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Colors are 0xRRGGBB ints, each passed both to a role's registration and to its announcement
     * text, so the two use the same color.
     */
    public static final int HASTUR_COLOR = 0xC9A227;
    public static final int FATE_JESTER_COLOR = 0xC97BFF;
    public static final int SECRET_WATCHER_COLOR = 0x3DDC97;
    public static final int SCHEMER_COLOR = 0x555555;
    public static final int THE_ENTITY_COLOR = 0xB02E2E;
    public static final int REMILIA_COLOR = 0xD64541;

    /**
     * These stay null until onInitialize runs. Every isX check compares by reference against them,
     * so they must be the instances returned by registerRole.
     */
    public static Role HASTUR_ROLE;
    public static Role FATE_JESTER_ROLE;
    public static Role SECRET_WATCHER_ROLE;
    public static Role SCHEMER_ROLE;
    public static Role THE_ENTITY_ROLE;
    public static Role REMILIA_ROLE;

    /**
     * Holds the UUIDs of players whose eldritch equipment is checked again on a later tick after a
     * round initializes. It is a concurrent key set, filled in ON_FINISH_INITIALIZE and drained by
     * an END_SERVER_TICK handler.
     */
    private static final Set<UUID> PENDING_ROUND_EQUIPMENT = ConcurrentHashMap.newKeySet();

    @NotNull
    public static class_2960 id(String name) {
        return class_2960.method_60655(MOD_ID, name);
    }

    @Override
    public void onInitialize() {
        // Loaded first because later code reads HasturConfig fields such as startCoins,
        // startSpiritStones, autoGrantGuideBook and victoryMusic.
        HasturConfig.load();

        // The Role arguments differ in only two places. Hastur is the only role with the fourth
        // boolean set to true, and Remilia is the only one with the third set to true.
        HASTUR_ROLE = WatheRoles.registerRole(new Role(id("hastur"), HASTUR_COLOR, false, true, Role.MoodType.NONE, -1, true));
        RoleAnnouncementTexts.registerRoleAnnouncementText(new RoleAnnouncementTexts.RoleAnnouncementText("hastur", HASTUR_COLOR));

        FATE_JESTER_ROLE = WatheRoles.registerRole(new Role(id("fate_jester"), FATE_JESTER_COLOR, false, false, Role.MoodType.NONE, -1, true));
        RoleAnnouncementTexts.registerRoleAnnouncementText(new RoleAnnouncementTexts.RoleAnnouncementText("fate_jester", FATE_JESTER_COLOR));

        SECRET_WATCHER_ROLE = WatheRoles.registerRole(new Role(id("secret_watcher"), SECRET_WATCHER_COLOR, false, false, Role.MoodType.NONE, -1, true));
        RoleAnnouncementTexts.registerRoleAnnouncementText(new RoleAnnouncementTexts.RoleAnnouncementText("secret_watcher", SECRET_WATCHER_COLOR));

        SCHEMER_ROLE = WatheRoles.registerRole(new Role(id("schemer"), SCHEMER_COLOR, false, false, Role.MoodType.NONE, -1, true));
        RoleAnnouncementTexts.registerRoleAnnouncementText(new RoleAnnouncementTexts.RoleAnnouncementText("schemer", SCHEMER_COLOR));

        THE_ENTITY_ROLE = WatheRoles.registerRole(new Role(id("the_entity"), THE_ENTITY_COLOR, false, false, Role.MoodType.NONE, -1, true));
        RoleAnnouncementTexts.registerRoleAnnouncementText(new RoleAnnouncementTexts.RoleAnnouncementText("the_entity", THE_ENTITY_COLOR));

        REMILIA_ROLE = WatheRoles.registerRole(new Role(id("remilia"), REMILIA_COLOR, true, false, Role.MoodType.NONE, -1, true));
        RoleAnnouncementTexts.registerRoleAnnouncementText(new RoleAnnouncementTexts.RoleAnnouncementText("remilia", REMILIA_COLOR));

        // Caps each added role at 1 through Harpymodloader, so the loader assigns each role to at
        // most one player.
        Harpymodloader.setRoleMaximum(HASTUR_ROLE, 1);
        Harpymodloader.setRoleMaximum(FATE_JESTER_ROLE, 1);
        Harpymodloader.setRoleMaximum(SECRET_WATCHER_ROLE, 1);
        Harpymodloader.setRoleMaximum(SCHEMER_ROLE, 1);
        Harpymodloader.setRoleMaximum(THE_ENTITY_ROLE, 1);
        Harpymodloader.setRoleMaximum(REMILIA_ROLE, 1);

        ModBlocks.initialize();
        ModItems.initialize();
        ModSounds.initialize();
        ModNetworking.init();
        WatheShopIntegration.init();

        // A role assigned by the loader is initialized at once if it is eldritch. A loader reset
        // clears the components and removes role items.
        ModdedRoleAssigned.EVENT.register(WatheEldritchTales::onModdedRoleAssigned);
        ResetPlayerEvent.EVENT.register(WatheEldritchTales::onRoleReset);

        // Punching is allowed only when one of three weapon conditions holds; every other attacker
        // gets false. Gungnir needs only the Remilia check, which also passes in test mode. The
        // blood bat also needs a transformed Hastur and method_7261(0.5F) at 1.0 or more. The
        // dagger needs a transformed The Entity.
        AllowPlayerPunching.EVENT.register((attacker, victim) -> {
            boolean gungnir = isRemilia(attacker)
                    && attacker.method_6047().method_31574(ModItems.GUNGNIR);
            boolean bloodBat = isHastur(attacker)
                    && HasturTransformComponent.KEY.get(attacker).isTransformed()
                    && attacker.method_6047().method_31574(ModItems.BLOOD_BAT)
                    && attacker.method_7261(0.5F) >= 1.0F;
            boolean entityDagger = isTheEntity(attacker)
                    && TheEntityRoleComponent.KEY.get(attacker).isTransformed()
                    && attacker.method_6047().method_31574(ModItems.THE_ENTITY_DAGGER);
            return gungnir || bloodBat || entityDagger;
        });

        // The checks run in a fixed order, and the first one that returns decides. Remilia's
        // shield comes first, then the fake-poison block, then bookkeeping for an Entity killer
        // (which does not return), then the rules for an Entity victim. Returning false cancels
        // the death.
        AllowPlayerDeath.EVENT.register((victim, killer, deathReason) -> {
            if (victim == null) {
                return true;
            }
            // A missing reason becomes "generic". It matches none of the named reasons below, so
            // it falls through to the final allow.
            String reason = deathReason != null ? deathReason.method_12832() : "generic";
            HasturComponent state = HasturComponent.KEY.get(victim);

            // 蕾米莉亚的猩红神威：吸收一次致命伤害并消耗被动。
            if (isRemilia(victim) && state.isScarletMightReady()) {
                state.consumeScarletMight();
                return false;
            }

            // 假装中毒被消耗
            if ("poison".equals(reason) && state.isFakePoisoned()) {
                state.setFakePoison(false);
                PlayerPoisonComponent.KEY.get(victim).reset();
                return false;
            }

            // 变身状态的 The Entity 刺杀：触发攻击，并在服务器线程上记录击杀。
            if ("knife_stab".equals(reason)
                    && killer != null
                    && isTheEntity(killer)
                    && TheEntityRoleComponent.KEY.get(killer).isTransformed()) {
                TheEntityRoleComponent.KEY.get(killer).triggerAttack();
                // The kill is queued with execute on the killer's server instead of being recorded
                // inside the death check. It is skipped when the killer is not a class_3222 or has
                // no server.
                if (killer instanceof class_3222 serverKiller && serverKiller.method_5682() != null) {
                    serverKiller.method_5682().execute(() -> RoleVictoryLogic.onEntityKill(serverKiller));
                }
            }

            // Any victim that is not The Entity dies normally here. A leftover fake-poison flag is
            // cleared so it does not carry over.
            if (!isTheEntity(victim)) {
                if (state.isFakePoisoned()) {
                    state.setFakePoison(false);
                }
                return true;
            }

            // The Entity 受到致命伤害：进入变身；被左轮击中四次才真正死亡
            if ("gun_shot".equals(reason)) {
                // Each gun_shot starts the transform and counts a revolver hit against the
                // victim's UUID. If countRevolverHit returns 1, 2 and 3 on successive shots, those
                // deaths are cancelled; when it returns 4, the death goes through and fake poison
                // is cleared.
                TheEntityRoleComponent.KEY.get(victim).startTransform(true);
                boolean dies = RoleVictoryLogic.countRevolverHit(victim.method_5667()) >= 4;
                if (dies) {
                    state.setFakePoison(false);
                }
                return dies;
            }
            // These four reasons never kill The Entity; they only start the transform. Any other
            // reason, such as "generic", reaches the allow below.
            if ("knife_stab".equals(reason)
                    || "bat_hit".equals(reason)
                    || "grenade".equals(reason)
                    || "poison".equals(reason)) {
                TheEntityRoleComponent.KEY.get(victim).startTransform(true);
                return false;
            }

            if (state.isFakePoisoned()) {
                state.setFakePoison(false);
            }
            return true;
        });

        EldritchModifiers.init();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                HasturCommands.register(dispatcher));

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // HUD sync runs only when method_3780() is a multiple of 20, and then for every world
            // returned by method_3738.
            if (server.method_3780() % 20 != 0) {
                return;
            }
            for (class_3218 world : server.method_3738()) {
                ModNetworking.sendHudToAll(world);
            }
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The loop walks a snapshot made with Set.copyOf so entries can be removed inside it.
            // Each UUID is removed after one attempt, whether or not the player is online, so each
            // queued player is rechecked once. Players whose role is no longer eldritch are
            // skipped here rather than reset.
            if (PENDING_ROUND_EQUIPMENT.isEmpty()) {
                return;
            }
            // Roles are read from the GameWorldComponent of server.method_30002(), the same world
            // getRole uses when a server exists.
            GameWorldComponent game = GameWorldComponent.KEY.get(server.method_30002());
            for (UUID playerId : Set.copyOf(PENDING_ROUND_EQUIPMENT)) {
                class_3222 player = server.method_3760().method_14602(playerId);
                if (player != null) {
                    Role role = game.getRole(player);
                    if (isEldritchRole(role)) {
                        ensureAssignedRole(player, role);
                    }
                }
                PENDING_ROUND_EQUIPMENT.remove(playerId);
            }
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3218 world : server.method_3738()) {
                EldritchModifiers.tick(world);
            }
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            // The work is deferred with server.execute, so it runs as a queued server task after
            // the join callback returns. The role is reconciled before items are given, so stale
            // role items are removed first, and foreign guides are cleared before this mod's guide
            // book is given.
            server.execute(() -> {
                ensureAssignedRole(player, GameWorldComponent.KEY.get(server.method_30002()).getRole(player));
                clearForeignWatheGuides(player);
                giveGuideBook(player);
                giveDeathNoteIfSchemer(player);
                giveDarknessItemIfTheEntity(player);
                giveRitualDaggerIfHastur(player);
                givePeeringEyeIfSecretWatcher(player);
                giveRevolverIfRemilia(player);
            });
        });

        // 重生后重新核对角色并补发角色物品
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // This follows the same sequence as on join, but it runs directly and does not clear
            // foreign guides. Each give helper checks the role itself and skips items the player
            // already carries.
            ensureAssignedRole(newPlayer, GameWorldComponent.KEY.get(newPlayer.method_5682().method_30002()).getRole(newPlayer));
            giveGuideBook(newPlayer);
            giveDeathNoteIfSchemer(newPlayer);
            giveDarknessItemIfTheEntity(newPlayer);
            giveRitualDaggerIfHastur(newPlayer);
            givePeeringEyeIfSecretWatcher(newPlayer);
            giveRevolverIfRemilia(newPlayer);
        });

        GameEvents.ON_FINISH_INITIALIZE.register((world, gameComponent) -> {
            // Runs for every online player at round start. The role is reconciled, eldritch
            // players are queued in PENDING_ROUND_EQUIPMENT for a second pass on a later tick, and
            // role items are topped up. Here the guide book goes only to Hastur, while join and
            // respawn give it to everyone when the config allows.
            if (world instanceof class_3218 serverWorld) {
                for (class_3222 player : serverWorld.method_8503().method_3760().method_14571()) {
                    Role role = gameComponent.getRole(player);
                    ensureAssignedRole(player, role);
                    if (isEldritchRole(role)) {
                        PENDING_ROUND_EQUIPMENT.add(player.method_5667());
                    }
                    // 回合开始时清理其他 Wathe 系列模组的百科/手册类物品。
                    clearForeignWatheGuides(player);
                    giveDeathNoteIfSchemer(player);
                    giveDarknessItemIfTheEntity(player);
                    giveRitualDaggerIfHastur(player);
                    givePeeringEyeIfSecretWatcher(player);
                    giveRevolverIfRemilia(player);
                    if (isHastur(player)) {
                        giveGuideBook(player);
                    }
                }
            }
        });

        GameEvents.ON_FINISH_FINALIZE.register((world, gameComponent) -> {
            if (world instanceof class_3218 serverWorld) {
                // The Fate Jester win is settled before FateJesterLogic.resetAll clears its state
                // below, so this order must stay.
                FateJesterLogic.settleFateJesterWin(serverWorld);
                for (class_3222 player : serverWorld.method_8503().method_3760().method_14571()) {
                    // The victory sound is resolved from HasturConfig.victoryMusic on each call
                    // and falls back to ModSounds.VICTORY_MUSIC. It plays at volume 1 and pitch 1
                    // in class_3419.field_15248.
                    player.method_17356(resolveMusic(HasturConfig.victoryMusic, ModSounds.VICTORY_MUSIC), class_3419.field_15248, 1.0F, 1.0F);
                    HasturComponent.KEY.get(player).reset();
                    HasturTransformComponent.KEY.get(player).stopTransform();
                    TheEntityRoleComponent.KEY.get(player).stopTransform();
                    DelayedDeathComponent.KEY.get(player).reset();
                }
                // ParliamentComponent lives on server.method_3845() rather than on a player, so it
                // is reset once, after the per-player loop.
                ParliamentComponent.KEY.get(serverWorld.method_8503().method_3845()).reset();
                FateJesterLogic.resetAll();
                RoleVictoryLogic.resetAll();
                RoleShop.resetRoundState();
                WatheShopIntegration.resetRoundState();
                PENDING_ROUND_EQUIPMENT.clear();
            }
        });

        // On shutdown only HasturComponent is reset for each player, across every world. The
        // shared round state is cleared as in finalize, but without music, transform stops or the
        // Fate Jester settlement.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            for (class_3218 world : server.method_3738()) {
                for (class_3222 player : world.method_18456()) {
                    HasturComponent.KEY.get(player).reset();
                }
            }
            ParliamentComponent.KEY.get(server.method_3845()).reset();
            FateJesterLogic.resetAll();
            RoleVictoryLogic.resetAll();
            RoleShop.resetRoundState();
            WatheShopIntegration.resetRoundState();
            PENDING_ROUND_EQUIPMENT.clear();
        });

        LOGGER.info("Wathe-Eldritch-Tales v{} (Hastur) initialized.", VERSION);
    }

    /**
     * Handles only class_3222 players with an eldritch role; other assignments from the loader are
     * ignored here.
     */
    private static void onModdedRoleAssigned(class_1657 player, Role role) {
        if (player instanceof class_3222 serverPlayer && isEldritchRole(role)) {
            initializeAssignedRole(serverPlayer, role);
        }
    }

    /**
     * Fully resets the player for the role. HasturComponent is wiped, then given the role,
     * HasturConfig.startCoins, and startSpiritStones (0 for any role other than Hastur). Both
     * transforms are stopped, delayed death is cleared, and starting items are granted. A
     * non-eldritch role returns with no change.
     */
    public static void initializeAssignedRole(@NotNull class_3222 player, @NotNull Role role) {
        if (!isEldritchRole(role)) {
            return;
        }
        HasturComponent component = HasturComponent.KEY.get(player);
        component.reset();
        component.setAssignedRole(role);
        component.setCoins(HasturConfig.startCoins);
        component.setSpiritStones(role == HASTUR_ROLE ? HasturConfig.startSpiritStones : 0);

        HasturTransformComponent.KEY.get(player).stopTransform();
        TheEntityRoleComponent.KEY.get(player).stopTransform();
        DelayedDeathComponent.KEY.get(player).reset();
        grantStartingEquipment(player, role);
    }

    /**
     * Clears all four components. Items are removed only for a class_3222, so any other player
     * keeps their inventory.
     */
    private static void onRoleReset(class_1657 player) {
        HasturTransformComponent.KEY.get(player).stopTransform();
        TheEntityRoleComponent.KEY.get(player).stopTransform();
        DelayedDeathComponent.KEY.get(player).reset();
        HasturComponent.KEY.get(player).reset();
        if (player instanceof class_3222 serverPlayer) {
            removeRoleItems(serverPlayer);
        }
    }

    /**
     * There are three outcomes. With no eldritch role but a stored assigned role id, the old role
     * is reset and its items removed. An eldritch role not yet stored gets full initialization. A
     * matching stored role only gets missing items given again. A null role counts as
     * non-eldritch.
     */
    private static void ensureAssignedRole(class_3222 player, @Nullable Role role) {
        HasturComponent component = HasturComponent.KEY.get(player);
        if (!isEldritchRole(role)) {
            if (component.getAssignedRoleId() != null) {
                onRoleReset(player);
            }
            return;
        }
        if (!component.hasAssignedRole(role)) {
            initializeAssignedRole(player, role);
        } else {
            grantStartingEquipment(player, role);
        }
    }

    /**
     * Compares by reference, so null and any role outside the six return false.
     */
    private static boolean isEldritchRole(@Nullable Role role) {
        return role == HASTUR_ROLE
                || role == FATE_JESTER_ROLE
                || role == SECRET_WATCHER_ROLE
                || role == SCHEMER_ROLE
                || role == THE_ENTITY_ROLE
                || role == REMILIA_ROLE;
    }

    /**
     * Fate Jester has no branch, so it gets no starting item here. Each give helper checks the
     * role again through getRole, so an item is given only when the game's current role agrees
     * with the role passed in.
     */
    private static void grantStartingEquipment(class_3222 player, Role role) {
        if (role == HASTUR_ROLE) {
            giveRitualDaggerIfHastur(player);
            giveGuideBook(player);
        } else if (role == SECRET_WATCHER_ROLE) {
            givePeeringEyeIfSecretWatcher(player);
        } else if (role == SCHEMER_ROLE) {
            giveDeathNoteIfSchemer(player);
        } else if (role == THE_ENTITY_ROLE) {
            giveDarknessItemIfTheEntity(player);
        } else if (role == REMILIA_ROLE) {
            giveRevolverIfRemilia(player);
        }
    }

    public static boolean isHastur(@NotNull class_1657 player) {
        return getRole(player) == HASTUR_ROLE;
    }

    public static boolean isFateJester(@NotNull class_1657 player) {
        return getRole(player) == FATE_JESTER_ROLE;
    }

    public static boolean isSecretWatcher(@NotNull class_1657 player) {
        return getRole(player) == SECRET_WATCHER_ROLE;
    }

    public static boolean isSchemer(@NotNull class_1657 player) {
        return getRole(player) == SCHEMER_ROLE;
    }

    public static boolean isTheEntity(@NotNull class_1657 player) {
        return getRole(player) == THE_ENTITY_ROLE;
    }

    /**
     * Test mode on HasturComponent makes any player count as Remilia. That unlocks Gungnir
     * punching, the one-time death shield and the Remilia items.
     */
    public static boolean isRemilia(@NotNull class_1657 player) {
        return HasturComponent.KEY.get(player).isTestMode() || getRole(player) == REMILIA_ROLE;
    }

    /**
     * Because isRemilia includes test mode, a player in test mode is counted here too.
     */
    public static boolean isNonKillerEldritchRole(@NotNull class_1657 player) {
        return isFateJester(player) || isSecretWatcher(player) || isSchemer(player) || isTheEntity(player) || isRemilia(player);
    }

    /**
     * With a server, the world component from method_30002 decides. Without one, the stored
     * assigned role is checked in a fixed order from Hastur to Remilia. Only if none matches is
     * the role read from the player's own world component.
     */
    private static Role getRole(@NotNull class_1657 player) {
        MinecraftServer server = player.method_5682();
        if (server != null) {
            return GameWorldComponent.KEY.get(server.method_30002()).getRole(player);
        }
        HasturComponent component = HasturComponent.KEY.get(player);
        if (component.hasAssignedRole(HASTUR_ROLE)) {
            return HASTUR_ROLE;
        }
        if (component.hasAssignedRole(FATE_JESTER_ROLE)) {
            return FATE_JESTER_ROLE;
        }
        if (component.hasAssignedRole(SECRET_WATCHER_ROLE)) {
            return SECRET_WATCHER_ROLE;
        }
        if (component.hasAssignedRole(SCHEMER_ROLE)) {
            return SCHEMER_ROLE;
        }
        if (component.hasAssignedRole(THE_ENTITY_ROLE)) {
            return THE_ENTITY_ROLE;
        }
        if (component.hasAssignedRole(REMILIA_ROLE)) {
            return REMILIA_ROLE;
        }
        return GameWorldComponent.KEY.get(player.method_37908()).getRole(player);
    }

    /**
     * Counts the players in the given world whose HasturComponent reports isMad; a world with no
     * players gives 0.
     */
    public static int countMadPlayers(@NotNull class_1937 world) {
        int count = 0;
        for (class_1657 player : world.method_18456()) {
            if (HasturComponent.KEY.get(player).isMad()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Uses only the path of the role id. For example, wathe-eldritch-tales:hastur maps to the key
     * announcement.role.hastur, and null maps to the unknown-faction key.
     */
    public static class_2561 roleDisplayName(Role role) {
        if (role == null) {
            return class_2561.method_43471("faction.wathe-eldritch-tales.unknown");
        }
        class_2960 id = role.identifier();
        return class_2561.method_43471("announcement.role." + id.method_12832());
    }

    /**
     * 检查副手与主背包中是否携带指定物品。
     */
    public static boolean carriesItem(@NotNull class_1657 player, @NotNull class_1792 item) {
        // Checks the offhand first, then every stack in the main inventory list field_7547; no
        // other inventory list is searched.
        if (player.method_6079().method_31574(item)) {
            return true;
        }
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_31574(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 依次从主手、副手、背包中消耗一个指定物品。
     */
    public static boolean consumeOne(@NotNull class_3222 player, @NotNull class_1792 item) {
        // Takes one item from the first matching stack and then calls method_5431 on the
        // inventory. If nothing matches, it returns false and changes nothing.
        class_1799 held = player.method_6047();
        if (held.method_31574(item)) {
            held.method_7934(1);
            player.method_31548().method_5431();
            return true;
        }
        class_1799 offhand = player.method_6079();
        if (offhand.method_31574(item)) {
            offhand.method_7934(1);
            player.method_31548().method_5431();
            return true;
        }
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_31574(item)) {
                stack.method_7934(1);
                player.method_31548().method_5431();
                return true;
            }
        }
        return false;
    }

    /**
     * 配置允许且玩家未携带手册时，发放一本手册。
     */
    private static void giveGuideBook(class_3222 player) {
        // Nothing is given when the config switch is off or the player already carries a guide
        // book, so repeated joins and respawns do not stack copies.
        if (!HasturConfig.autoGrantGuideBook) {
            return;
        }
        if (carriesItem(player, ModItems.GUIDE_BOOK)) {
            return;
        }
        player.method_31548().method_7394(new class_1799(ModItems.GUIDE_BOOK));
    }

    private static void giveDeathNoteIfSchemer(class_3222 player) {
        if (!isSchemer(player)) {
            return;
        }

        giveItemIfMissing(player, ModItems.DEATH_NOTE);
    }

    private static void giveDarknessItemIfTheEntity(class_3222 player) {
        if (!isTheEntity(player)) {
            return;
        }

        giveItemIfMissing(player, ModItems.DARKNESS_CROSS);
    }

    /**
     * The role item helpers share this: one item is inserted with method_7394 only when
     * carriesItem finds none.
     */
    private static void giveItemIfMissing(class_3222 player, class_1792 item) {
        if (carriesItem(player, item)) {
            return;
        }
        player.method_31548().method_7394(new class_1799(item));
    }

    private static void giveRitualDaggerIfHastur(class_3222 player) {
        if (!isHastur(player)) {
            return;
        }

        giveItemIfMissing(player, ModItems.RITUAL_DAGGER);
    }

    private static void givePeeringEyeIfSecretWatcher(class_3222 player) {
        if (!isSecretWatcher(player)) {
            return;
        }
        giveItemIfMissing(player, ModItems.PEERING_EYE);
    }

    /**
     * Gives both the Wathe revolver and Gungnir, each only if missing. Because isRemilia honours
     * test mode, players in test mode receive them too.
     */
    private static void giveRevolverIfRemilia(class_3222 player) {
        if (!isRemilia(player)) {
            return;
        }
        giveItemIfMissing(player, WatheItems.REVOLVER);
        giveItemIfMissing(player, ModItems.GUNGNIR);
    }

    /**
     * 角色重置时清除角色物品，避免把角色物品带进下一局。
     */
    private static void removeRoleItems(class_3222 player) {
        // Checks every slot below method_5439 and replaces any stack matching a listed item with
        // class_1799.field_8037. The inner break stops after the first match because a slot holds
        // only one stack.
        class_1792[] roleItems = {
                ModItems.RITUAL_DAGGER, ModItems.FADED_AMULET, ModItems.CARCOSA_MIST,
                ModItems.STAR_WIND_CLOAK, ModItems.HASTUR_TRANSFORM, ModItems.BLOOD_BAT,
                ModItems.FATE_TAROT, ModItems.ILLUSION_MASK, ModItems.REVERSE_DICE,
                ModItems.PEERING_EYE, ModItems.DEATH_NOTE, ModItems.DARKNESS_CROSS,
                ModItems.THE_ENTITY_DAGGER, ModItems.GUNGNIR
        };
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            for (class_1792 item : roleItems) {
                if (stack.method_31574(item)) {
                    player.method_31548().method_5447(slot, class_1799.field_8037);
                    break;
                }
            }
        }
        player.method_31548().method_5431();
    }
    /**
     * These namespaces count as Wathe family even when the mod-loader lookup in
     * isWatheFamilyNamespace would not identify them.
     */
    private static final Set<String> KNOWN_WATHE_ADDON_NAMESPACES = Set.of(
            "noellesroles",
            "morewathe"
    );

    /**
     * 物品路径中包含这些关键词（小写）则视为"百科/手册/秘典"类物品。
     */
    private static final String[] GUIDE_PATH_KEYWORDS = {
            "guide", "book", "tome", "manual", "handbook", "codex", "encyclopedia", "compendium", "index"
    };

    /**
     * 清除所有非本包的 Wathe 系列"百科/手册/秘典"类物品。
     */
    private static void clearForeignWatheGuides(class_3222 player) {
        // Scans every slot below method_5439 and empties each stack that isForeignWatheGuideOrTome
        // accepts.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (isForeignWatheGuideOrTome(stack)) {
                player.method_31548().method_5447(i, class_1799.field_8037);
            }
        }
    }

    /**
     * @return true 若物品来自 Wathe 系列模组（非本包），且物品路径看起来像百科/手册/秘典
     */
    private static boolean isForeignWatheGuideOrTome(class_1799 stack) {
        // For example, noellesroles:role_guide passes the family test through the known list and
        // contains "guide", so it is removed. wathe-eldritch-tales:guide_book stops at the
        // own-namespace test even though it starts with "wathe". Matching is a substring test on
        // the lowercased path, so "book" also matches a path such as role_book.
        if (stack.method_7960()) return false;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        if (id == null) return false;
        if (MOD_ID.equals(id.method_12836())) return false; // 本包物品，跳过
        if (!isWatheFamilyNamespace(id.method_12836())) return false; // 非 Wathe 系列，跳过

        String path = id.method_12832().toLowerCase(Locale.ROOT);
        for (String keyword : GUIDE_PATH_KEYWORDS) {
            if (path.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断命名空间是否来自 Wathe 系列模组。
     * 支持"wathe"前缀（含 wathe-anything）、已知列表、以及通过 isWatheAddonMod 判定的模组。
     */
    private static boolean isWatheFamilyNamespace(String ns) {
        // Applies three tests in order: a "wathe" prefix, the known list, then a loaded mod with
        // that id as judged by isWatheAddonMod. An id with no loaded mod gives false.
        if (ns.startsWith("wathe")) return true;
        if (KNOWN_WATHE_ADDON_NAMESPACES.contains(ns)) return true;
        return FabricLoader.getInstance().getModContainer(ns)
                .map(WatheEldritchTales::isWatheAddonMod)
                .orElse(false);
    }

    /** 解析音效 id，无效或不存在时回退到默认音效。 */
    public static class_3414 resolveMusic(String id, class_3414 fallback) {
        // method_12829 yields null for a malformed id, and a registry miss yields null. Both
        // cases, like any RuntimeException, return the fallback, so a bad config value still
        // produces a playable sound.
        try {
            class_2960 identifier = class_2960.method_12829(id);
            if (identifier == null) return fallback;
            class_3414 event = class_7923.field_41172.method_10223(identifier);
            return event != null ? event : fallback;
        } catch (RuntimeException ignored) {
            return fallback;
        }
    }

    /**
     * A mod counts as a Wathe addon if it declares a dependency on wathe or harpymodloader, or
     * else if its display name contains "wathe" in any case. A failure while reading dependencies
     * falls through to the name test, and a failure there gives false.
     */
    private static boolean isWatheAddonMod(ModContainer mod) {
        try {
            for (ModDependency dep : mod.getMetadata().getDepends()) {
                if ("wathe".equals(dep.getModId()) || "harpymodloader".equals(dep.getModId())) {
                    return true;
                }
            }
        } catch (RuntimeException ignored) {
        }
        try {
            String name = mod.getMetadata().getName();
            if (name != null && name.toLowerCase(Locale.ROOT).contains("wathe")) {
                return true;
            }
            return false;
        } catch (RuntimeException ex) {
            return false;
        }
    }
}
