/*
 * Client entry point: it registers three key bindings, two block entity renderers, two resource
 * reload listeners, a tuning command and two packet receivers. It then runs a single end-of-tick
 * callback. Each tick that callback starts or stops menu music according to the current screen,
 * turns queued key presses into screens or a server request, ticks the HUD and effect controllers,
 * and forwards the server-synced mic-mute flag to the voice controller only when it changes. The
 * static open* helpers let other code replace the current screen.
 */
package com.example.watheeldritchtales;

import com.example.watheeldritchtales.block.ModBlocks;
import com.example.watheeldritchtales.book.BookReloadListener;
import com.example.watheeldritchtales.client.DeathNoteScreen;
import com.example.watheeldritchtales.client.FateEyeHud;
import com.example.watheeldritchtales.client.HasturHud;
import com.example.watheeldritchtales.client.HasturTransformController;
import com.example.watheeldritchtales.client.MenuMusicController;
import com.example.watheeldritchtales.client.ParliamentScreen;
import com.example.watheeldritchtales.client.RangeIndicator;
import com.example.watheeldritchtales.client.RemiliaSelectionScreen;
import com.example.watheeldritchtales.client.ReverseDiceScreen;
import com.example.watheeldritchtales.client.RitualSelectionScreen;
import com.example.watheeldritchtales.client.TheEntityTransformController;
import com.example.watheeldritchtales.client.TransformSoundController;
import com.example.watheeldritchtales.client.VoiceMuteController;
import com.example.watheeldritchtales.client.guide.GuideBookScreen;
import com.example.watheeldritchtales.client.render.HasturSkinlessModelBlockEntityRenderer;
import com.example.watheeldritchtales.client.render.TheEntityModelBlockEntityRenderer;
import com.example.watheeldritchtales.client.render.TheEntityModelReloadListener;
import com.example.watheeldritchtales.client.render.TheEntityTuneCommand;
import com.example.watheeldritchtales.component.HasturComponent;
import com.example.watheeldritchtales.component.ParliamentComponent;
import com.example.watheeldritchtales.networking.ModNetworking;

import dev.doctor4t.ratatouille.client.util.OptionLocker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.Version;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3675;
import net.minecraft.class_442;
import net.minecraft.class_5616;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class WatheEldritchTalesClient implements ClientModInitializer {

    /**
     * Assigned in onInitializeClient and read by the tick callback, which is registered after all
     * three are set.
     */
    public static class_304 ritualKeybind;
    public static class_304 parliamentKeybind;
    // 按 R 触发哈斯塔形态转换
    public static class_304 hasturTransformKeybind;

    /**
     * Starts false. A player who is never muted therefore causes no call, while a muted player
     * triggers setMuted(true) on the first tick where field_1724 is present.
     */
    private static boolean lastForcedMute = false; // 上一次应用的强制禁麦状态

    @Override
    public void onInitializeClient() {
        // 解锁 Wathe 注册的锁定选项，让玩家能改它们。
        try {
            // Reads the config flag as it stands when initialisation runs. Throwable is caught so
            // a missing or changed class in that library only logs, and the rest of the setup
            // continues.
            if (HasturConfig.unlockWatheRestrictions)
                OptionLocker.LOCKED_OPTIONS.clear();
        } catch (Throwable t) { WatheEldritchTales.LOGGER.warn("OptionLocker unlock failed (ignored)", t); }
        // 仪式键：默认 G，玩家可在控制设置中改
        ritualKeybind = KeyBindingHelper.registerKeyBinding(
                new class_304("key.wathe-eldritch-tales.ritual", class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_G, "category.wathe-eldritch-tales"));
        // 议会之辉键：默认 M
        parliamentKeybind = KeyBindingHelper.registerKeyBinding(
                new class_304("key.wathe-eldritch-tales.parliament", class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_M, "category.wathe-eldritch-tales"));
        // 哈斯塔形态转换：默认 R
        hasturTransformKeybind = KeyBindingHelper.registerKeyBinding(
                new class_304("key.wathe-eldritch-tales.hastur_transform", class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_R, "category.wathe-eldritch-tales"));

        // The Entity 皮肤 / Hastur 无皮肤 模型方块的 BER
        try {
            // Wrapped so that a registration failure is logged and does not stop the tick handler,
            // receivers and listeners below from being registered.
            class_5616.method_32144(ModBlocks.THE_ENTITY_MODEL_ENTITY, TheEntityModelBlockEntityRenderer::new);
            class_5616.method_32144(ModBlocks.HASTUR_SKINLESS_MODEL_ENTITY, HasturSkinlessModelBlockEntityRenderer::new);
        } catch (Throwable t) { WatheEldritchTales.LOGGER.warn("Block entity renderer registration failed (ignored)", t); }

        // 客户端每 tick：键位按下处理 + HUD/特效控制器
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // 标题界面时播放菜单音乐；进游戏或打开其它界面则停止
            if (client.field_1755 instanceof class_442)
                MenuMusicController.start(client);
            else MenuMusicController.stop(client);

            // 仪式键：Remilia 打开专属选择面板，其余打开仪式选择面板（命运小丑为双选）
            while (ritualKeybind.method_1436()) {
                // continue re-checks the loop condition, so a press made while field_1724 is null
                // opens nothing.
                if (client.field_1724 == null) continue;
                // The Remilia check comes first, so a player matching both checks only ever gets
                // the Remilia panel.
                if (WatheEldritchTales.isRemilia(client.field_1724)) {
                    client.method_1507(new RemiliaSelectionScreen());
                } else {
                    // The dual flag is chosen per press; it passes isFateJester's result to the
                    // ritual panel.
                    boolean dual = WatheEldritchTales.isFateJester(client.field_1724);
                    client.method_1507(new RitualSelectionScreen(dual));
                }
            }

            // 议会之辉键：仅议会成员打开
            while (parliamentKeybind.method_1436()) {
                // Both fields are needed: one supplies the UUID, the other is the source of the
                // parliament component lookup.
                if (client.field_1724 != null && client.field_1687 != null) {
                    ParliamentComponent pc = ParliamentComponent.KEY.get(client.field_1687.method_8428());
                    // For non-members the press is used up without any feedback.
                    if (pc.isCouncilMember(client.field_1724.method_5667())) {
                        client.method_1507(new ParliamentScreen());
                    }
                }
            }

            // 哈斯塔形态转换：向服务端请求转换
            while (hasturTransformKeybind.method_1436()) {
                // The payload carries no data; whether the change happens is left to the server.
                if (client.field_1724 != null)
                    ClientPlayNetworking.send(new ModNetworking.HasturTransformPayload());
            }

            // 客户端特效 / HUD 控制器
            RangeIndicator.tick(client);
            FateEyeHud.tick(client);
            HasturTransformController.tick(client);
            TheEntityTransformController.tick(client);
            TransformSoundController.tick(client);

            // 同步服务端强制禁麦状态到语音模组（仅在变化时）
            if (client.field_1724 != null) {
                // Store-on-change means VoiceMuteController only sees transitions. For example,
                // the values true, true, false over three ticks give two calls: true, then false.
                boolean muted = HasturComponent.KEY.get(client.field_1724).isMicMuted();
                if (muted != lastForcedMute) {
                    lastForcedMute = muted;
                    VoiceMuteController.setMuted(muted);
                }
            }
        });

        // 服务端同步的灵石数 / 腐化数更新到 HUD
        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.HasturHudPayload.ID, (payload, context) ->
                HasturHud.update(payload.spiritStones(), payload.corruptedCount()));

        // 命运探知结果：阵营已由服务端解析，这里只做翻译与展示。
        ClientPlayNetworking.registerGlobalReceiver(ModNetworking.FateEyeResultPayload.ID, (payload, context) -> {
            // The handler fetches the client singleton itself and drops the result if field_1724
            // is null.
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null) return;
            String factionKey;
            // Only the exact lowercase strings match; anything else, including "Good", falls back
            // to the unknown key.
            switch (payload.faction()) {
                case "good" -> factionKey = "faction.wathe-eldritch-tales.good";
                case "evil" -> factionKey = "faction.wathe-eldritch-tales.evil";
                case "neutral" -> factionKey = "faction.wathe-eldritch-tales.neutral";
                default -> factionKey = "faction.wathe-eldritch-tales.unknown";
            }
            // The target name is shown as literal text, while the faction is a translation key
            // resolved on this client.
            client.field_1724.method_7353(class_2561.method_43469(
                    "message.wathe-eldritch-tales.fate_eye_result",
                    new Object[]{class_2561.method_43470(payload.targetName()), class_2561.method_43471(factionKey)}), true);
        });

        // 客户端资源重载监听：指南书数据
        ResourceManagerHelper.get(class_3264.field_14188)
                .registerReloadListener(new BookReloadListener());
        // The Entity 模型资源重载
        ResourceManagerHelper.get(class_3264.field_14188)
                .registerReloadListener(new TheEntityModelReloadListener());

        // 注册 The Entity 模型调参命令
        TheEntityTuneCommand.register();

        // Simple Voice Chat 版本检查：禁麦 mixin 面向 2.6.x，其它版本只打 WARN，不阻塞启动。
        FabricLoader.getInstance().getModContainer("voicechat").ifPresent(mod -> {
            try {
                // Accepted range is 2.6.0 inclusive to 2.7.0 exclusive: 2.6.3 passes, while 2.5.9
                // and 2.7.0 log the warning. Any exception during the check skips the warning
                // silently.
                Version v = mod.getMetadata().getVersion();
                Version lo = Version.parse("2.6.0");
                Version hi = Version.parse("2.7.0");
                if (v.compareTo(lo) < 0 || v.compareTo(hi) >= 0) {
                    WatheEldritchTales.LOGGER.warn("Simple Voice Chat {} may be incompatible with the voice-mute mixin; 2.6.x is expected.", v.getFriendlyString());
                }
            } catch (Exception ignored) {}
        });
    }

    /**
     * Like the other open* helpers, this replaces whatever screen is current with a new instance.
     */
    public static void openGuideBook() {
        class_310.method_1551().method_1507(new GuideBookScreen());
    }

    /** 打开仪式选择面板 */
    public static void openRitualSelection(boolean dual) {
        // Builds the same screen the ritual key creates for non-Remilia players, with the dual
        // flag supplied by the caller.
        class_310.method_1551().method_1507(new RitualSelectionScreen(dual));
    }

    public static void openReverseDice() {
        class_310.method_1551().method_1507(new ReverseDiceScreen());
    }

    public static void openDeathNote() {
        class_310.method_1551().method_1507(new DeathNoteScreen());
    }
}
