/*
 * Registers the server-side /hastur command tree and implements each branch as a static helper
 * that returns 1 on success and 0 when it stops early. One group edits the caller's
 * HasturComponent for debugging. Another forces roles through GameWorldComponent followed by
 * WatheEldritchTales.initializeAssignedRole. The rest list and buy RoleShop items, drive
 * ParliamentComponent trial actions, or run single actions such as peering, the reverse dice, a
 * test dummy and test mode. Most helpers act on the player from method_44023 and return 0 when the
 * source is not a player.
 */
package com.example.watheeldritchtales.command;

import com.example.watheeldritchtales.TestDummy;
import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.component.HasturComponent;
import com.example.watheeldritchtales.component.ParliamentComponent;
import com.example.watheeldritchtales.item.ModItems;
import com.example.watheeldritchtales.item.PeeringEyeItem;
import com.example.watheeldritchtales.role.FateJesterLogic;
import com.example.watheeldritchtales.shop.RoleShop;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.doctor4t.wathe.cca.GameWorldComponent;

import java.util.Map;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class HasturCommands {
    private HasturCommands() {}

    /**
     * Branches with requires(source.method_9259(2)) can run only when that check passes. The shop,
     * buy, summon, elect, vote, reverse and peering branches have no requires here, and elect runs
     * its own check. The role-forcing branches default to the caller when no player argument is
     * given, so a non-player source reaches the helper with null.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("hastur")
                .then(class_2170.method_9247("debug").requires(source -> source.method_9259(2))
                        .executes(ctx -> debug(ctx.getSource())))
                .then(class_2170.method_9247("makemad").requires(source -> source.method_9259(2))
                        .executes(ctx -> makeMad(ctx.getSource())))
                .then(class_2170.method_9247("clear").requires(source -> source.method_9259(2))
                        .executes(ctx -> clear(ctx.getSource())))
                .then(class_2170.method_9247("force").requires(source -> source.method_9259(2))
                        .executes(ctx -> force(ctx.getSource(), ctx.getSource().method_44023()))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> force(ctx.getSource(), class_2186.method_9315(ctx, "player")))))
                .then(class_2170.method_9247("watcher").requires(source -> source.method_9259(2))
                        .executes(ctx -> forceWatcher(ctx.getSource(), ctx.getSource().method_44023()))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> forceWatcher(ctx.getSource(), class_2186.method_9315(ctx, "player")))))
                .then(class_2170.method_9247("forceTheEntity").requires(source -> source.method_9259(2))
                        .executes(ctx -> forceTheEntity(ctx.getSource(), ctx.getSource().method_44023()))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> forceTheEntity(ctx.getSource(), class_2186.method_9315(ctx, "player")))))
                .then(class_2170.method_9247("remilia").requires(source -> source.method_9259(2))
                        .executes(ctx -> forceRemilia(ctx.getSource(), ctx.getSource().method_44023()))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> forceRemilia(ctx.getSource(), class_2186.method_9315(ctx, "player")))))
                .then(class_2170.method_9247("shop")
                        .executes(ctx -> shop(ctx.getSource())))
                .then(class_2170.method_9247("buy")
                        .then(class_2170.method_9244("item", StringArgumentType.word())
                                .executes(ctx -> buy(ctx.getSource(), StringArgumentType.getString(ctx, "item")))))

                .then(class_2170.method_9247("summon")
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .executes(ctx -> summon(ctx.getSource(), class_2186.method_9315(ctx, "target")))))
                .then(class_2170.method_9247("elect")
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .executes(ctx -> elect(ctx.getSource(), class_2186.method_9315(ctx, "target")))))
                .then(class_2170.method_9247("vote")
                        .then(class_2170.method_9244("choice", StringArgumentType.word())
                                .executes(ctx -> vote(ctx.getSource(), StringArgumentType.getString(ctx, "choice")))))
                .then(class_2170.method_9247("reverse")
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .executes(ctx -> reverse(ctx.getSource(), class_2186.method_9315(ctx, "target")))))
                .then(class_2170.method_9247("peering")
                        .executes(ctx -> peering(ctx.getSource()))
                )
                .then(class_2170.method_9247("testdummy").requires(source -> source.method_9259(2))
                        .executes(ctx -> testDummy(ctx.getSource())))
                .then(class_2170.method_9247("testmode").requires(source -> source.method_9259(2))
                        .executes(ctx -> testMode(ctx.getSource())))
        );
    }

    /**
     * Sends six values from the caller's component in one translatable message, in the order the
     * translation key's placeholders expect.
     */
    private static int debug(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;
        HasturComponent c = HasturComponent.KEY.get(player);
        source.method_9226(() -> class_2561.method_43469("command.wathe-eldritch-tales.debug",
                c.getCoins(), c.getSpiritStones(), c.getCorrosion(), c.isMad(), c.getHallucinationTicks(), c.getStarWindTicks()), false);
        return 1;
    }

    /**
     * Sets only the madness flag. The clear branch is what turns it off again.
     */
    private static int makeMad(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;
        HasturComponent.KEY.get(player).setMadness(true);
        source.method_9226(() -> class_2561.method_43471("command.wathe-eldritch-tales.makemad"), false);
        return 1;
    }

    /**
     * Resets corrosion, madness, hallucination ticks and star-wind ticks. Coins, spirit stones and
     * test mode are left untouched.
     */
    private static int clear(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;
        HasturComponent c = HasturComponent.KEY.get(player);
        c.setCorrosion(0);
        c.setMadness(false);
        c.setHallucinationTicks(0);
        c.setStarWindTicks(0);
        source.method_9226(() -> class_2561.method_43471("command.wathe-eldritch-tales.clear"), false);
        return 1;
    }

    /**
     * forceWatcher, forceTheEntity and forceRemilia repeat this helper with a different role
     * constant. Each one records the role on the GameWorldComponent of
     * source.method_9211().method_30002() and then calls initializeAssignedRole for the target. No
     * feedback is sent, so success is silent.
     */
    private static int force(class_2168 source, class_3222 target) {
        if (target == null) return 0;
        GameWorldComponent gwc = GameWorldComponent.KEY.get(source.method_9211().method_30002());
        gwc.addRole(target, WatheEldritchTales.HASTUR_ROLE);
        WatheEldritchTales.initializeAssignedRole(target, WatheEldritchTales.HASTUR_ROLE);
        return 1;
    }

    private static int forceWatcher(class_2168 source, class_3222 target) {
        if (target == null) return 0;
        GameWorldComponent gwc = GameWorldComponent.KEY.get(source.method_9211().method_30002());
        gwc.addRole(target, WatheEldritchTales.SECRET_WATCHER_ROLE);
        WatheEldritchTales.initializeAssignedRole(target, WatheEldritchTales.SECRET_WATCHER_ROLE);
        return 1;
    }

    private static int forceTheEntity(class_2168 source, class_3222 target) {
        if (target == null) return 0;
        GameWorldComponent gwc = GameWorldComponent.KEY.get(source.method_9211().method_30002());
        gwc.addRole(target, WatheEldritchTales.THE_ENTITY_ROLE);
        WatheEldritchTales.initializeAssignedRole(target, WatheEldritchTales.THE_ENTITY_ROLE);
        return 1;
    }

    private static int forceRemilia(class_2168 source, class_3222 target) {
        if (target == null) return 0;
        GameWorldComponent gwc = GameWorldComponent.KEY.get(source.method_9211().method_30002());
        gwc.addRole(target, WatheEldritchTales.REMILIA_ROLE);
        WatheEldritchTales.initializeAssignedRole(target, WatheEldritchTales.REMILIA_ROLE);
        return 1;
    }

    /**
     * A non-player source gets an empty map and the "No shop available" reply. Each entry becomes
     * one "key = price" line, and trim drops the final newline, so entries a at 5 and b at 10
     * produce "a = 5\nb = 10" in the map's iteration order. The helper returns 1 even when the
     * shop is empty.
     */
    private static int shop(class_2168 source) {
        class_3222 player = source.method_44023();
        Map<String, RoleShop.Entry> shop = player == null ? Map.of() : RoleShop.getShop(player);
        StringBuilder builder = new StringBuilder();
        for (var e : shop.entrySet()) {
            builder.append(e.getKey()).append(" = ").append(e.getValue().price()).append('\n');
        }
        String result = builder.length() == 0 ? "No shop available for your role." : builder.toString().trim();
        source.method_9226(() -> class_2561.method_43470(result), false);
        return 1;
    }

    /**
     * Returns RoleShop.buy's boolean as 1 or 0, and sends no feedback of its own.
     */
    private static int buy(class_2168 source, String item) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;
        if (!RoleShop.buy(player, item)) return 0;
        return 1;
    }

    /**
     * The ParliamentComponent comes from source.method_9211().method_3845(), which is not the
     * world the role-forcing helpers use. The helper returns 1 once a player exists, whatever
     * summonTrial does with the target.
     */
    private static int summon(class_2168 source, class_3222 target) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;
        ParliamentComponent parliament = ParliamentComponent.KEY.get(source.method_9211().method_3845());
        parliament.summonTrial(player, target);
        return 1;
    }

    /**
     * A non-player source is refused even when it passes the check, because a null player triggers
     * the refusal. A player may elect if they pass the method_9259(2) check or are the current
     * speaker. The target's UUID is passed with true.
     */
    private static int elect(class_2168 source, class_3222 target) {
        ParliamentComponent parliament = ParliamentComponent.KEY.get(source.method_9211().method_3845());
        class_3222 player = source.method_44023();
        boolean op = source.method_9259(2);
        if (player == null || (!op && !parliament.isSpeaker(player.method_5667()))) {
            source.method_9213(class_2561.method_43471("message.wathe-eldritch-tales.no_permission"));
            return 0;
        }
        parliament.electSpeaker(target.method_5667(), true);
        return 1;
    }

    /**
     * Matching is case-insensitive, so "Guilty" maps to GUILTY. Any other word, such as "yes",
     * gets the error reply and returns 0.
     */
    private static int vote(class_2168 source, String choice) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;
        ParliamentComponent.Vote v = switch (choice.toLowerCase()) {
            case "guilty" -> ParliamentComponent.Vote.GUILTY;
            case "innocent" -> ParliamentComponent.Vote.INNOCENT;
            case "abstain" -> ParliamentComponent.Vote.ABSTAIN;
            default -> null;
        };
        if (v == null) {
            source.method_9213(class_2561.method_43470("Invalid vote: " + choice + " (guilty/innocent/abstain)"));
            return 0;
        }
        ParliamentComponent.KEY.get(source.method_9211().method_3845()).castVote(player.method_5667(), v);
        return 1;
    }

    /**
     * Requires the caller to be a Fate Jester and to carry a REVERSE_DICE, and either failure gets
     * the same reply. The dice is consumed only after reverseDiceVote returns true, so a failed
     * flip keeps it.
     */
    private static int reverse(class_2168 source, class_3222 target) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;
        if (!WatheEldritchTales.isFateJester(player) || !WatheEldritchTales.carriesItem(player, ModItems.REVERSE_DICE)) {
            source.method_9213(class_2561.method_43470("You do not have a reverse dice."));
            return 0;
        }
        if (FateJesterLogic.reverseDiceVote(player, target.method_5667())) {
            WatheEldritchTales.consumeOne(player, ModItems.REVERSE_DICE);
            source.method_9226(() -> class_2561.method_43470("Vote flipped."), false);
            return 1;
        }
        source.method_9213(class_2561.method_43470("Reverse dice failed (not in council / no vote to flip / already used)."));
        return 0;
    }

    /**
     * Returns 1 once a player exists, whatever performPeering does.
     */
    private static int peering(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;
        PeeringEyeItem.performPeering(player);
        return 1;
    }

    /**
     * Spawns the dummy through TestDummy.spawn, using the calling player.
     */
    private static int testDummy(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;
        TestDummy.spawn(player);
        return 1;
    }

    /**
     * Toggles the flag, then reads it back after setting it, so the reply shows the stored value
     * rather than the toggled local guess.
     */
    private static int testMode(class_2168 source) {
        class_3222 player = source.method_44023();
        if (player == null) return 0;
        HasturComponent component = HasturComponent.KEY.get(player);
        component.setTestMode(!component.isTestMode());
        boolean on = component.isTestMode();
        source.method_9226(() -> class_2561.method_43470("Remilia test mode: " + (on ? "ON" : "OFF")), false);
        return 1;
    }
}
