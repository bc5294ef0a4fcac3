// Stand-in host for the Minecraft client: the client's part of what a player does, and what the client drew, played and shows.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3966;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_827;
import net.minecraft.class_9779;
import net.minecraft.class_1007;
import software.bernie.geckolib.model.GeoModel;

public final class ClientHost {
    /** A model drawn in the world: whose it is, the files, where (world coordinates), each controller's animation, bones scaled to 0. */
    public record Model(String subject, String model, String texture, String renderType, double x, double y, double z,
                        Map<String, String> animations, List<String> hiddenBones) {}

    private static class_310 client;
    private static final Map<UUID, class_742> players = new LinkedHashMap<>();
    private static final Map<UUID, Integer> chatSeen = new HashMap<>();
    private static final Map<UUID, Integer> actionBarSeen = new HashMap<>();
    private static CommandDispatcher<FabricClientCommandSource> commands;
    private static Map<class_2591<?>, class_827<?>> blockEntityRenderers = Map.of();
    private static final class_1007 playerRenderer = new class_1007();
    private static final List<Model> drawnModels = new ArrayList<>();
    private static String subject = "";
    private static int mouseX, mouseY;

    private ClientHost() {}

    /** A fresh client joined to the running server: client commands registered, block-entity renderers made, first mirror. */
    public static void start() {
        client = new class_310();
        client.method_1526().method_4667("en_us");
        players.clear();
        chatSeen.clear();
        actionBarSeen.clear();
        commands = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(commands, null);
        blockEntityRenderers = class_5616.method_32145(new class_5614.class_5615());
        Components.clientCounterpart = ClientHost::counterpart;
        mirror();
    }

    public static class_310 client() { return client; }

    /** One client tick: sounds that ended stop, the world follows the server, screen tick, music, END_CLIENT_TICK. */
    public static void tickOnce() {
        client.method_1483().method_4880();
        mirror();
        if (client.field_1755 != null) client.field_1755.method_25393();
        client.method_1538().method_18669();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    // ---- the world, mirrored from the server by UUID ----

    /** Follows the server: tab list, the local player's world, the players in it, their state, and the local chat. */
    public static void mirror() {
        List<class_3222> online = ServerHost.players();
        Map<UUID, class_640> tab = client.method_1562().playerListEntries();
        tab.keySet().removeIf(id -> online.stream().noneMatch(p -> p.method_5667().equals(id)));
        for (class_3222 p : online)
            tab.computeIfAbsent(p.method_5667(), id -> new class_640(p.method_7334())).method_2963(p.gameMode());
        if (online.isEmpty()) {
            client.field_1724 = null;
            client.field_1687 = null;
            return;
        }
        class_3222 local = online.get(0);
        if (client.field_1687 == null || !client.field_1687.method_27983().equals(local.method_51469().method_27983())) {
            client.field_1687 = new class_638(client, local.method_51469());
            Components.syncAll(local.method_51469());
            Components.syncAll(ServerHost.server().method_3845());
        }
        class_638 world = client.field_1687;
        players.keySet().removeIf(id -> !tab.containsKey(id));
        for (class_3222 p : online) {
            boolean fresh = !players.containsKey(p.method_5667());
            class_742 cp = players.computeIfAbsent(p.method_5667(), id -> p == local
                    ? new class_746(client, world, p.method_7334()) : new class_742(world, p.method_7334()));
            if (fresh) Components.syncAll(p);
            if (cp.method_37908() instanceof class_638 w && (w != world || p.method_51469() != local.method_51469())) w.removeEntity(cp);
            if (p.method_51469() != local.method_51469()) continue;
            world.method_8649(cp);
            copyState(p, cp, p == local);
        }
        client.field_1724 = players.get(local.method_5667()) instanceof class_746 lp ? lp : null;
        if (client.field_1724 != null) deliverMessages(local);
        world.mirrorBlockEntities();
    }

    private static void copyState(class_3222 from, class_742 to, boolean inventory) {
        to.method_5814(from.method_23317(), from.method_23318(), from.method_23321());
        to.method_36456(from.method_36454());
        to.method_36457(from.method_36455());
        to.field_6283 = from.field_6283;
        to.field_6220 = from.field_6220;
        to.method_18799(from.method_18798());
        to.method_24830(from.method_24828());
        to.method_5660(from.method_5715());
        to.method_5728(from.method_5624());
        to.method_18380(from.method_18376());
        to.method_6033(from.method_6032());
        to.field_6012 = from.field_6012;
        to.field_6235 = from.field_6235;
        to.field_6279 = from.field_6279;
        to.method_31549().field_7479 = from.method_31549().field_7479;
        to.method_31548().field_7545 = from.method_31548().field_7545;
        if (inventory) {
            for (int i = 0; i < from.method_31548().method_5439(); i++)
                to.method_31548().method_5447(i, from.method_31548().method_5438(i).method_7972());
        } else {
            to.method_6122(class_1268.field_5808, from.method_6047().method_7972());
            to.method_6122(class_1268.field_5810, from.method_6079().method_7972());
        }
    }

    /** The server's messages to the local player arrive on its HUD (chat lines, the newest action-bar message). */
    private static void deliverMessages(class_3222 from) {
        List<String> chat = ServerHost.chat(from);
        for (int i = chatSeen.getOrDefault(from.method_5667(), 0); i < chat.size(); i++) client.field_1705.chat.add(chat.get(i));
        chatSeen.put(from.method_5667(), chat.size());
        List<String> bar = ServerHost.actionBar(from);
        if (bar.size() > actionBarSeen.getOrDefault(from.method_5667(), 0)) client.field_1705.overlayMessage = class_2561.method_43470(bar.get(bar.size() - 1));
        actionBarSeen.put(from.method_5667(), bar.size());
    }

    private static Object counterpart(Object provider) {
        if (client == null) return null;
        if (provider instanceof class_1657 p)
            return players.get(p.method_5667());
        if (provider instanceof class_269 scoreboard)
            return ServerHost.server() != null && ServerHost.server().method_3845() == scoreboard ? client.method_1562().scoreboard() : null;
        if (provider instanceof class_1937 w)
            return client.field_1687 != null && w != client.field_1687 && w.method_27983().equals(client.field_1687.method_27983()) ? client.field_1687 : null;
        return null;
    }

    // ---- player actions ----

    /** Uses the held item on the client (skipped for spectators and items cooling down), then on the server, as the game does. */
    public static void useItem(class_1268 hand) {
        class_746 p = client.field_1724;
        class_3222 sp = ServerHost.players().get(0);
        class_1799 stack = p.method_5998(hand);
        if (p.method_7325()) return;
        if (!stack.method_7960() && !sp.method_7357().method_7904(stack.method_7909()))
            stack.method_7909().method_7836(client.field_1687, p, hand);
        ServerHost.useItem(sp, hand);
    }

    /** A key goes down: the open screen gets it, else every key binding on that key queues a press (read on the next tick). */
    public static boolean pressKey(int glfwKey) {
        if (client.field_1755 != null) return client.field_1755.method_25404(glfwKey, 0, 0);
        net.minecraft.class_304.onKeyPressed(glfwKey);
        return true;
    }

    /** What the crosshair points at: an entity (a server player means its client copy), or nothing. */
    public static void setCrosshair(class_1297 entity) {
        if (entity instanceof class_1657 p && players.containsKey(p.method_5667())) entity = players.get(p.method_5667());
        client.field_1765 = entity == null ? null : new class_3966(entity);
    }

    public static void openTitleScreen() { client.method_1507(new class_442()); }

    public static void openGameMenu() { client.method_1507(new class_433(true)); }

    public static void openStoreScreen() {
        client.method_1507(new dev.doctor4t.wathe.client.gui.screen.ingame.LimitedInventoryScreen(client.field_1724));
    }

    public static void closeScreen() { client.method_1507(null); }

    /** Window size (GUI-scaled); an open screen is laid out again. */
    public static void setWindowSize(int width, int height) {
        client.method_22683().setScaledSize(width, height);
        if (client.field_1755 != null) client.field_1755.method_25423(client, width, height);
    }

    // ---- screen input ----

    public static boolean click(double x, double y) {
        mouseX = (int) x;
        mouseY = (int) y;
        return client.field_1755 != null && client.field_1755.method_25402(x, y, 0);
    }

    /** Clicks the middle of the open screen's visible, active widget whose label reads so. */
    public static boolean clickButton(String label) {
        if (client.field_1755 == null) return false;
        for (Object child : client.field_1755.method_25396())
            if (child instanceof class_339 w && w.field_22764 && w.field_22763 && w.method_25369().getString().equals(label))
                return click(w.method_46426() + w.method_25368() / 2.0, w.method_46427() + w.method_25364() / 2.0);
        return false;
    }

    /** Labels of the open screen's visible buttons, in order. */
    public static List<String> buttons() {
        List<String> labels = new ArrayList<>();
        if (client.field_1755 != null)
            for (Object child : client.field_1755.method_25396())
                if (child instanceof class_4185 b && b.field_22764) labels.add(b.method_25369().getString());
        return labels;
    }

    public static boolean scroll(double x, double y, double amount) {
        return client.field_1755 != null && client.field_1755.method_25401(x, y, 0, amount);
    }

    /** Types text into the focused element of the open screen. */
    public static void type(String text) {
        if (client.field_1755 == null) return;
        for (char c : text.toCharArray()) client.field_1755.method_25400(c, 0);
    }

    // ---- drawing ----

    /** Draws the open screen and returns what was drawn. */
    public static List<class_332.Drawn> render() {
        class_332 context = new class_332();
        if (client.field_1755 != null) client.field_1755.method_25394(context, mouseX, mouseY, 1.0f);
        return context.drawn();
    }

    /** Draws the in-game HUD and returns what was drawn. */
    public static List<class_332.Drawn> renderHud() {
        class_332 context = new class_332();
        client.field_1705.method_55805(context, new class_9779() {});
        return context.drawn();
    }

    /** Draws the world: every player through the player renderer, every block entity with a renderer; returns the models drawn. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<Model> renderWorld() {
        drawnModels.clear();
        if (client.field_1687 == null) return List.of();
        class_4597 buffers = layer -> new class_4588() {};
        for (class_742 p : client.field_1687.method_18456()) {
            subject = p.method_7334().getName();
            class_4587 matrices = new class_4587();
            matrices.method_22904(p.method_23317(), p.method_23318(), p.method_23321());
            playerRenderer.method_4215(p, p.method_36454(), 1.0f, matrices, buffers, 15728880);
        }
        for (class_2586 be : client.field_1687.blockEntities()) {
            class_827 renderer = blockEntityRenderers.get(be.method_11017());
            if (renderer == null) continue;
            subject = be.method_11016().toString();
            class_4587 matrices = new class_4587();
            matrices.method_22904(be.method_11016().method_10263(), be.method_11016().method_10264(), be.method_11016().method_10260());
            renderer.method_3569(be, 1.0f, matrices, buffers, 15728880, 655360);
        }
        subject = "";
        return List.copyOf(drawnModels);
    }

    /** Called by the renderers: one model drawn at world position at. */
    public static void drawModel(String model, String texture, String renderType, float[] at, Map<String, String> animations, List<String> hiddenBones) {
        drawnModels.add(new Model(subject, model, texture, renderType, at[0], at[1], at[2], java.util.Collections.unmodifiableMap(new LinkedHashMap<>(animations)), List.copyOf(hiddenBones)));
    }

    // ---- commands, messages, sounds ----

    /** A chat command typed by the local player ("/entitytune show"): a client command when one is registered, else the server's. */
    public static int command(String line) {
        String cmd = line.startsWith("/") ? line.substring(1) : line;
        String root = cmd.split(" ", 2)[0];
        if (commands.getRoot().getChild(root) == null) return ServerHost.command(ServerHost.players().get(0), "/" + cmd);
        try {
            return commands.execute(cmd, SOURCE);
        } catch (CommandSyntaxException e) {
            SOURCE.sendError(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }

    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() {
        @Override public void sendFeedback(class_2561 message) { client.field_1705.chat.add(message.getString()); }
        @Override public void sendError(class_2561 message) { client.field_1705.chat.add(message.getString()); }
    };

    /** Chat lines the local player saw: from the server and from the client itself, in order. */
    public static List<String> chat() { return client.field_1705.chat; }

    /** The action-bar message shown now, or null. */
    public static String actionBar() {
        return client.field_1705.overlayMessage == null ? null : client.field_1705.overlayMessage.getString();
    }

    /** "play <id>" / "stop <id>" in order. */
    public static List<String> sounds() { return client.method_1483().log(); }

    /** Sound ids playing now. */
    public static List<String> playingSounds() {
        return client.method_1483().playing().stream().map(s -> s.method_4775().toString()).toList();
    }

    public static List<String> particles() { return client.field_1713.log(); }

    // ---- resources ----

    /** A resource reload: model caches dropped, block-entity renderers remade, the mods' client reload listeners run. */
    public static void reloadResources() {
        GeoModel.clearCache();
        blockEntityRenderers = class_5616.method_32145(new class_5614.class_5615());
        ResourceManagerHelper.get(class_3264.field_14188).reload(class_3300.classPath(class_3264.field_14188));
    }

    /** Changes the game language (e.g. "zh_cn"), which reloads resources as the game does. */
    public static void setLanguage(String code) {
        client.method_1526().method_4667(code);
        reloadResources();
    }
}
