/*
 * Builds an in-memory catalogue of roles and modifier features for the guide by scanning the
 * language files of loaded Fabric mods and then the Wathe role and Harpy Mod Loader modifier
 * registries. reload clears the two shared static maps, walks candidate mods in id order, and
 * feeds each namespace's language JSON to parseLang. parseLang writes rich and announcement keys
 * straight into MOD_ROLE_CACHE and collects legacy keys into local tables. Those tables are merged
 * only after every mod is parsed, then registry roles and modifiers are added, and sets left with
 * no roles and no features are dropped. Most merge steps write only into fields still missing or
 * at their defaults, so the first value found usually wins.
 */
package com.example.watheeldritchtales.book;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.doctor4t.wathe.api.Role;
import dev.doctor4t.wathe.api.WatheRoles;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.CustomValue;
import net.fabricmc.loader.api.metadata.ModDependency;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.agmas.harpymodloader.modifiers.HMLModifiers;
import org.agmas.harpymodloader.modifiers.Modifier;

public final class RoleLangScanner {

    private RoleLangScanner() {}

    /**
     * One shared instance, used only to read whole language files into JsonObject.
     */
    private static final Gson GSON = new Gson();

    // ==================== 发现协议常量 ====================

    /**
     * fabric.mod.json 自定义字段标记：声明模组为「职能包」。
     * 值为布尔 true（亦容错 "true" 字符串）。
     */
    public static final String META_MARK = "wathe_role_provider";

    /** 标准化职能本地化键的前缀。 */
    public static final String KEY_PREFIX = "wathe.guide.role.";
    /** 数组类字段（特性/能力/物品）的条目分隔符。 */
    public static final String ARRAY_DELIMITER = "||";
    /** 能力/物品字段内条目字段的分隔符。 */
    public static final String FIELD_DELIMITER = "|";

    /**
     * Sentinel for absent text: isMissing treats it like null or an empty string, and split turns
     * it into an empty array.
     */
    private static final String MISSING = "[缺失]";
    /**
     * NS also allows hyphens and ID does not, so a namespace such as "my-mod" matches but role ids
     * are limited to letters, digits and underscores.
     */
    private static final String NS = "[a-z0-9_-]+";
    private static final String ID = "[a-z0-9_]+";

    /**
     * The group captures the role id from its ".name" key; applyRichRole then reads the sibling
     * keys that share the same prefix.
     */
    private static final Pattern ROLE_KEY = Pattern.compile(
            "wathe\\.guide\\.role\\.([a-z0-9_]+)\\.name");
    private static final Pattern FEATURE_KEY = Pattern.compile(
            "wathe\\.guide\\.feature\\.([a-z0-9_]+)\\.name");
    /**
     * The first group names the owning set rather than the file's namespace, so
     * "announcement.role.foo.bar" files role bar under foo whichever mod supplies it.
     */
    private static final Pattern ANNOUNCE_ROLE_NS = Pattern.compile(
            "announcement\\.role\\.(" + NS + ")\\.(" + ID + ")");
    private static final Pattern ANNOUNCE_ROLE = Pattern.compile(
            "announcement\\.role\\.([a-z0-9_]+)");
    /**
     * Matched names are stored under "namespace:id" keys and only turned into features by
     * enrichModifiers.
     */
    private static final Pattern MODIFIER_NAME_NS = Pattern.compile(
            "announcement\\.modifier\\.(" + NS + ")\\.(" + ID + ")");
    private static final Pattern MODIFIER_NAME = Pattern.compile(
            "announcement\\.modifier\\.([a-z0-9_]+)");

    // WatheExtended（旧式结构化键，兼容回退）
    private static final Pattern WE_DESC = Pattern.compile(
            "gui\\.watheextended\\.guidebook\\.role\\.desc\\.(" + NS + ")\\.(" + ID + ")");
    /**
     * Values are raw multi-block ability text, later split by parseAbilities.
     */
    private static final Pattern WE_ABIL = Pattern.compile(
            "gui\\.watheextended\\.guidebook\\.role\\.abilities\\.(" + NS + ")\\.(" + ID + ")");
    private static final Pattern WE_MODIFIER = Pattern.compile(
            "gui\\.watheextended\\.guidebook\\.modifier\\.desc\\.(" + NS + ")\\.(" + ID + ")");

    // Secret X Wathe（旧式功能增强，兼容回退）
    private static final Pattern SX_ROLE = Pattern.compile(
            "guidebook\\.role\\.(" + NS + "):(" + ID + ")");
    /**
     * Secret X keys separate namespace and id with a colon, not a dot.
     */
    private static final Pattern SX_TITLE = Pattern.compile(
            "guidebook\\.role\\.title\\.(" + NS + "):(" + ID + ")");
    private static final Pattern SX_DESC = Pattern.compile(
            "guidebook\\.role\\.description\\.(" + NS + "):(" + ID + ")");

    // XWatheRoles（旧式功能增强，兼容回退）
    private static final Pattern XW_ABIL = Pattern.compile(
            "role_info\\.xwatheroles\\.role\\.(" + NS + ")\\.(" + ID + ")\\.ability");

    /**
     * Matches a section sign followed by one colour or style character, so "§cKiller" cleans to
     * "Killer".
     */
    private static final Pattern FORMAT_CODE = Pattern.compile("§[0-9a-fk-or]");
    /**
     * Inline icon markers are removed from legacy ability text before it is split into name and
     * description.
     */
    private static final Pattern ICON_MARK = Pattern.compile("\\{icon:" + ID + "}");

    // ==================== 解析结果 ====================

    public static class RoleEntry {
        /**
         * Unique within its set; findOrCreateRole uses it as the lookup key.
         */
        public String roleId;
        public String name;
        public String faction;
        public String factionKind; // Evil / Neutral / Good
        public String color;       // #RRGGBB
        public String lore;
        public String winCondition;
        /**
         * An empty array counts as unset, so a later namespace may still fill it.
         */
        public String[] traits;
        public List<AbilityEntry> abilities = new ArrayList<>();
        public List<RoleItemEntry> items = new ArrayList<>();

        /** 把 #RRGGBB 转成带不透明 Alpha 的 ARGB int（用于文本着色），解析失败回退白色。 */
        public int colorAsInt() {
            try {
                // Strips the '#', parses the rest as hex and forces full alpha, e.g. "#FF8800"
                // gives 0xFFFF8800; the sentinel or any unparsable value throws and falls back to
                // opaque white.
                return (int) Long.parseLong(color.replace("#", ""), 16) | 0xFF000000;
            } catch (Exception e) {
                return 0xFFFFFFFF;
            }
        }
    }

    /**
     * Built either from rich "name|desc" entries or from legacy text blocks.
     */
    public static class AbilityEntry {
        public final String name, desc;
        public AbilityEntry(String name, String desc) { this.name = name; this.desc = desc; }
    }

    /**
     * desc holds the sentinel when no description was found for a modifier.
     */
    public static class FeatureEntry {
        public final String name, desc;
        public FeatureEntry(String name, String desc) { this.name = name; this.desc = desc; }
    }

    /**
     * Created only from rich "items" entries having at least three '|'-separated fields.
     */
    public static class RoleItemEntry {
        public final String itemId, itemName, tooltip;
        public RoleItemEntry(String id, String name, String tooltip) {
            this.itemId = id; this.itemName = name; this.tooltip = tooltip;
        }
    }

    /**
     * Groups roles and features under one namespace id; roleList keeps insertion order and
     * findOrCreateRole keeps role ids unique in it.
     */
    public static class ModRoleSet {
        public final String modId;
        public final List<RoleEntry> roleList = new ArrayList<>();
        public final List<FeatureEntry> features = new ArrayList<>();
        public ModRoleSet(String modId) { this.modId = modId; }
    }

    // ==================== 缓存 ====================

    public static final Map<String, ModRoleSet> MOD_ROLE_CACHE = new LinkedHashMap<>();
    /**
     * Namespace to mod display name; with putIfAbsent the first mod in id order to expose a
     * namespace supplies its name.
     */
    public static final Map<String, String> MOD_NAMES = new LinkedHashMap<>();

    // ==================== 扫描入口 ====================

    public static void reload(String language) {
        // Both maps are rebuilt from scratch, so every call reflects the current mods and the
        // given language.
        MOD_ROLE_CACHE.clear();
        MOD_NAMES.clear();

        // Fallback order per namespace; only the first of these files that exists is read.
        String[] langs = {language, "en_us", "zh_cn"};

        // 旧式增强数据表（流程 C 用）
        Map<String, String> roleDesc = new HashMap<>();
        // Legacy tables keyed "namespace:id"; they are merged after all mods are parsed so a role
        // registered by one mod can take text from another.
        Map<String, String> roleAbil = new HashMap<>();
        Map<String, String> modifierName = new HashMap<>();
        Map<String, String> modifierDesc = new HashMap<>();
        Map<String, String> sxDesc = new HashMap<>();
        Map<String, String> xwAbil = new HashMap<>();

        // 按模组 id 字典序遍历，保证多模组写同一命名空间时结果稳定
        List<ModContainer> mods = new ArrayList<>();
        FabricLoader.getInstance().getAllMods().forEach(mods::add);
        // Fixing the order matters because most merges keep the first value written.
        mods.sort(Comparator.comparing(m -> m.getMetadata().getId()));

        for (ModContainer mod : mods) {
            String modId = mod.getMetadata().getId();

            // 候选判定：声明 wathe_role_provider 标记、直接依赖 wathe，
            // 依赖 harpymodloader，或名称/描述提及 wathe。
            if (!isCandidate(mod)) continue;

            // parseLang writes into MOD_ROLE_CACHE and into the local legacy tables above.
            forEachLang(mod, modId, langs, (ns, json) ->
                    parseLang(ns, json, roleDesc, roleAbil, modifierName, modifierDesc, sxDesc, xwAbil));
        }

        // Legacy text fills only fields still empty, so it never replaces rich or announcement
        // data.
        enrichRoles(roleDesc, roleAbil, sxDesc, xwAbil);
        enrichModifiers(modifierName, modifierDesc);

        // 读取 Wathe 与 Harpy Mod Loader 的内置职责 / 修饰符
        addNativeRoles();
        // Runs after language parsing, so a modifier name already added from language keys
        // suppresses the registry entry with the same name.
        addNativeModifiers();

        // 丢弃完全为空的模组，避免出现“发现了可用职能但为空”的分组
        MOD_ROLE_CACHE.entrySet().removeIf(e ->
                e.getValue().roleList.isEmpty() && e.getValue().features.isEmpty());
    }

    /**
     * 判定模组是否值得扫描语言文件。注意：直接依赖 wathe 的模组未必自身提供职能，
     * 但其语言文件无害，扫描后为空的模组会在 reload 末尾被清理，
     * 因此按依赖判定是安全的。模组语言文件不完整（缺键）等场景会自动容错。
     */
    private static boolean isCandidate(ModContainer mod) {
        // Any one test suffices; each check catches runtime exceptions from metadata and answers
        // false instead.
        return isRoleProvider(mod)
            || dependsOn(mod, "wathe")
            || dependsOn(mod, "harpymodloader")
            || mentionsWathe(mod);
    }

    /**
     * 兜底：名称或描述中提及“wathe”的模组也视为候选。
     */
    private static boolean mentionsWathe(ModContainer mod) {
        // Name and description sit in separate try blocks, so a failure reading the name still
        // lets the description be tested; matching is case-insensitive.
        try {
            String name = mod.getMetadata().getName();
            if (name != null && name.toLowerCase().contains("wathe")) return true;
        } catch (RuntimeException ignored) {
        }
        try {
            String desc = mod.getMetadata().getDescription();
            return desc != null && desc.toLowerCase().contains("wathe");
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    /** 逐个命名空间找到语言文件并回调；统一处理 findPath／解析／日志。 */
    private static void forEachLang(ModContainer mod, String declaredId, String[] langs,
                                    BiConsumer<String, JsonObject> consumer) {
        String displayName = mod.getMetadata().getName();
        // Without an assets root the loop is skipped and only the declared-id path below is tried.
        Path assetsDir = mod.findPath("assets").orElse(null);

        if (assetsDir != null) {
            try (Stream<Path> stream = Files.list(assetsDir)) {
                for (Path assetNs : stream.toList()) {
                    // Plain files directly under assets are ignored.
                    if (!Files.isDirectory(assetNs)) continue;
                    String ns = assetNs.getFileName().toString();
                    MOD_NAMES.putIfAbsent(ns, displayName);
                    JsonObject json = readLangFile(assetNs.resolve("lang"), langs);
                    if (json != null) consumer.accept(ns, json);
                }
                // Once listing succeeds the declared-id fallback is skipped.
                return;
            } catch (Exception ignored) {
                // 枚举失败则退回声明 id 作为命名空间
            }
        }

        // Reached when there is no assets root or when listing threw.
        MOD_NAMES.putIfAbsent(declaredId, displayName);
        JsonObject json = readLangFile(mod.findPath("assets/" + declaredId + "/lang").orElse(null), langs);
        if (json != null) consumer.accept(declaredId, json);
    }

    private static JsonObject readLangFile(Path langDir, String[] langs) {
        // A null directory means the mod offers nothing to read.
        if (langDir == null) return null;
        for (String lang : langs) {
            Path filePath = langDir.resolve(lang + ".json");
            if (!Files.exists(filePath)) continue;
            try (InputStream is = Files.newInputStream(filePath);
                 InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
                // The first existing file decides the result: if it fails to parse, null is
                // returned and later languages are not tried.
                return GSON.fromJson(reader, JsonObject.class);
            } catch (Exception e) {
                WatheEldritchTales.LOGGER.warn("Failed to read guide language file '{}': {}", filePath, e.getMessage());
                return null;
            }
        }
        return null;
    }

    // ==================== 解析语言键值 ====================

    private static void parseLang(String ns, JsonObject json,
                                  Map<String, String> roleDesc, Map<String, String> roleAbil,
                                  Map<String, String> modifierName, Map<String, String> modifierDesc,
                                  Map<String, String> sxDesc, Map<String, String> xwAbil) {
        // Each key is tested against the patterns in a fixed order and the first match handles it;
        // non-primitive values are skipped because getAsString needs a primitive.
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            String key = e.getKey();
            if (!e.getValue().isJsonPrimitive()) continue;
            String value = e.getValue().getAsString();

            // ---- 流程 B：Wathe 富格式职能 ----
            Matcher m = ROLE_KEY.matcher(key);
            // A role's ".name" key triggers reading all its rich fields from the same json at
            // once; its other rich keys such as ".lore" match no pattern and fall through.
            if (m.matches()) {
                ModRoleSet set = MOD_ROLE_CACHE.computeIfAbsent(ns, ModRoleSet::new);
                RoleEntry role = findOrCreateRole(set, m.group(1));
                applyRichRole(role, m.group(1), json);
                continue;
            }
            m = FEATURE_KEY.matcher(key);
            if (m.matches()) {
                // One entry per feature ".name" key; a missing ".desc" yields the sentinel.
                ModRoleSet set = MOD_ROLE_CACHE.computeIfAbsent(ns, ModRoleSet::new);
                set.features.add(new FeatureEntry(
                        str(json, "wathe.guide.feature." + m.group(1) + ".name"),
                        str(json, "wathe.guide.feature." + m.group(1) + ".desc")));
                continue;
            }

            // ---- 流程 A：announcement 键（普通模组） ----
            m = ANNOUNCE_ROLE_NS.matcher(key);
            if (m.matches()) {
                ModRoleSet owner = MOD_ROLE_CACHE.computeIfAbsent(m.group(1), ModRoleSet::new);
                RoleEntry role = findOrCreateRole(owner, m.group(2));
                // The name is set only while missing, so a rich name or an earlier announcement is
                // kept.
                if (isMissing(role.name)) role.name = cleanName(value);
                continue;
            }
            m = ANNOUNCE_ROLE.matcher(key);
            if (m.matches()) {
                // Without an explicit namespace, the role is filed under the namespace of the file
                // being read.
                ModRoleSet set = MOD_ROLE_CACHE.computeIfAbsent(ns, ModRoleSet::new);
                RoleEntry role = findOrCreateRole(set, m.group(1));
                if (isMissing(role.name)) role.name = cleanName(value);
                continue;
            }
            m = MODIFIER_NAME_NS.matcher(key);
            if (m.matches()) {
                // Explicitly namespaced names overwrite earlier ones with put, while unqualified
                // names below keep the first value via putIfAbsent.
                modifierName.put(m.group(1) + ":" + m.group(2), cleanName(value));
                continue;
            }
            m = MODIFIER_NAME.matcher(key);
            if (m.matches()) {
                modifierName.putIfAbsent(ns + ":" + m.group(1), cleanName(value));
                continue;
            }

            // ---- 流程 C：WatheExtended（旧式结构化键，兼容回退） ----
            m = WE_DESC.matcher(key);
            if (m.matches()) {
                // Keys use the same "namespace:id" form that enrichRoles builds from modId and
                // roleId.
                roleDesc.put(m.group(1) + ":" + m.group(2), value);
                continue;
            }
            m = WE_ABIL.matcher(key);
            if (m.matches()) {
                roleAbil.put(m.group(1) + ":" + m.group(2), value);
                continue;
            }
            m = WE_MODIFIER.matcher(key);
            if (m.matches()) {
                modifierDesc.put(m.group(1) + ":" + m.group(2), value);
                continue;
            }

            // ---- 流程 C：Secret X Wathe（旧式功能增强，兼容回退） ----
            m = SX_ROLE.matcher(key);
            if (m.matches()) {
                ModRoleSet set = MOD_ROLE_CACHE.computeIfAbsent(m.group(1), ModRoleSet::new);
                // Only registers the role so it appears in the guide; no text is taken from this
                // key.
                findOrCreateRole(set, m.group(2));
                continue;
            }
            m = SX_TITLE.matcher(key);
            if (m.matches()) {
                ModRoleSet set = MOD_ROLE_CACHE.computeIfAbsent(m.group(1), ModRoleSet::new);
                RoleEntry role = findOrCreateRole(set, m.group(2));
                if (isMissing(role.name)) role.name = cleanName(value);
                continue;
            }
            m = SX_DESC.matcher(key);
            if (m.matches()) {
                ModRoleSet set = MOD_ROLE_CACHE.computeIfAbsent(m.group(1), ModRoleSet::new);
                // Registers the role and keeps the description as a fallback for WatheExtended
                // text in enrichRoles.
                findOrCreateRole(set, m.group(2));
                sxDesc.put(m.group(1) + ":" + m.group(2), value);
                continue;
            }

            // ---- 流程 C：XWatheRoles（旧式功能增强，兼容回退） ----
            m = XW_ABIL.matcher(key);
            if (m.matches()) {
                // Last pattern, so no continue is needed.
                xwAbil.put(m.group(1) + ":" + m.group(2), value);
            }
        }
    }

    // ==================== 流程 C：合并旧式增强数据 ====================

    private static void enrichRoles(Map<String, String> roleDesc, Map<String, String> roleAbil,
                                    Map<String, String> sxDesc, Map<String, String> xwAbil) {
        // Runs over every set, including those from other mods, so legacy text reaches roles
        // regardless of which mod declared them.
        for (ModRoleSet set : MOD_ROLE_CACHE.values()) {
            for (RoleEntry role : set.roleList) {
                String key = set.modId + ":" + role.roleId;

                if (isMissing(role.lore)) {
                    // first prefers WatheExtended text; if both are absent lore becomes null,
                    // which isMissing still treats as missing.
                    role.lore = first(roleDesc.get(key), sxDesc.get(key));
                }
                if (role.abilities.isEmpty()) {
                    String abil = first(roleAbil.get(key), xwAbil.get(key));
                    if (abil != null && !abil.isEmpty()) {
                        // Only replaces abilities when the list is still empty and text was
                        // actually found.
                        role.abilities = parseAbilities(abil);
                    }
                }
            }
        }
    }

    private static void enrichModifiers(Map<String, String> modifierName, Map<String, String> modifierDesc) {
        // HashMap iteration, so the order of these features follows no file order.
        for (Map.Entry<String, String> entry : modifierName.entrySet()) {
            String key = entry.getKey();
            int sep = key.indexOf(':');
            // Skips keys with no colon or an empty namespace before it.
            if (sep <= 0) continue;
            String modId = key.substring(0, sep);
            // Creates the set if needed, so a mod that only declares modifiers still gets a group.
            ModRoleSet set = MOD_ROLE_CACHE.computeIfAbsent(modId, ModRoleSet::new);
            String name = entry.getValue();
            String desc = modifierDesc.get(key);
            if (desc == null) desc = MISSING;
            // 避免与已添加的同名条目重复
            boolean exists = set.features.stream().anyMatch(existing -> existing.name.equals(name));
            if (!exists) {
                set.features.add(new FeatureEntry(name, desc));
            }
        }
    }

    // ==================== 流程 B：富格式职能读取 ====================

    private static RoleEntry findOrCreateRole(ModRoleSet set, String roleId) {
        // Linear search by roleId; each id appears at most once per set.
        for (RoleEntry r : set.roleList) {
            if (r.roleId.equals(roleId)) return r;
        }
        // These defaults are exactly what later isMissing and "#FFFFFF" checks treat as unset,
        // letting rich, legacy and registry data fill them in turn.
        RoleEntry e = new RoleEntry();
        e.roleId = roleId;
        e.name = MISSING;
        e.faction = MISSING;
        e.factionKind = "Neutral";
        e.color = "#FFFFFF";
        e.lore = MISSING;
        e.winCondition = MISSING;
        e.traits = new String[0];
        e.abilities = new ArrayList<>();
        e.items = new ArrayList<>();
        set.roleList.add(e);
        return e;
    }

    /** 读取原版 Wathe 内置角色，使邪恶 / 中立 / 善良页都能显示对应职责。 */
    private static void addNativeRoles() {
        try {
            // Catching Throwable means a missing class or registry error only logs and leaves
            // language-derived entries in place.
            for (Role role : WatheRoles.ROLES) {
                class_2960 roleIdentifier = role.identifier();
                String modId = roleIdentifier.method_12836();
                String roleId = roleIdentifier.method_12832();
                // The identifier's first part keys the set and its second part is the role id, so
                // registry roles merge with entries from language keys of the same form.
                ModRoleSet set = MOD_ROLE_CACHE.computeIfAbsent(modId, ModRoleSet::new);
                RoleEntry entry = findOrCreateRole(set, roleId);

                // 可使用杀手能力的角色归为邪恶；普通市民归为善良；其余归为中立。
                entry.factionKind = role.canUseKiller() ? "Evil" : (role.isInnocent() ? "Good" : "Neutral");
                // Roles in these two namespaces get only factionKind here; their name, faction and
                // colour stay as language parsing left them.
                if (modId.equals("wathe") || modId.equals("wathe-eldritch-tales")) continue;

                // 读取职位名称，并把角色自身的颜色交给界面渲染。
                String announcementKey = "announcement.role." + roleIdentifier.method_42094();
                String localizedName = class_2561.method_43471(announcementKey).getString();
                // A name equal to roleId came from an earlier fallback and may be replaced; when
                // the lookup returns the key itself, no translation exists and the bare role id is
                // used.
                if (isMissing(entry.name) || entry.name.equals(roleId)) {
                    entry.name = localizedName.equals(announcementKey)
                            ? roleId
                            : cleanName(localizedName);
                }
                // Faction text falls back to the Evil, Good or Neutral label.
                if (isMissing(entry.faction)) entry.faction = entry.factionKind;
                if (isMissing(entry.color) || "#FFFFFF".equals(entry.color)) {
                    // Default white or missing colour is replaced by the role's own colour, e.g.
                    // 0xAA00FF becomes "#AA00FF".
                    entry.color = String.format("#%06X", role.color());
                }
            }
        } catch (Throwable throwable) {
            WatheEldritchTales.LOGGER.warn("Failed to read native Wathe roles for the guide: {}", throwable.getMessage());
        }
    }

    /** 读取 Harpy Mod Loader 的内置修饰符，并按命名空间归属到对应模组。 */
    private static void addNativeModifiers() {
        try {
            // Returns early so HMLModifiers is not accessed when that mod is absent.
            if (!FabricLoader.getInstance().isModLoaded("harpymodloader")) return;
            for (Modifier modifier : HMLModifiers.MODIFIERS) {
                class_2960 identifier = modifier.identifier();
                String modId = identifier.method_12836();
                ModRoleSet set = MOD_ROLE_CACHE.computeIfAbsent(modId, ModRoleSet::new);
                String rawName = cleanName(modifier.getName(false).getString());
                // A blank cleaned name falls back to the identifier part read with method_12832.
                String name = isMissing(rawName) ? identifier.method_12832() : rawName;
                boolean alreadyExists = set.features.stream().anyMatch(existing -> existing.name.equals(name));
                // The registry gives no description here, so the sentinel is stored.
                if (!alreadyExists) set.features.add(new FeatureEntry(name, MISSING));
            }
        } catch (Throwable throwable) {
            WatheEldritchTales.LOGGER.warn("Failed to read native Harpy Mod Loader modifiers: {}", throwable.getMessage());
        }
    }

    /** 判定模组是否声明了 {@value #META_MARK} 自定义字段（布尔 true 或 "true" 字符串）。 */
    private static boolean isRoleProvider(ModContainer mod) {
        CustomValue cv = mod.getMetadata().getCustomValue(META_MARK);
        // An absent field means the mod did not opt in.
        if (cv == null) return false;
        try {
            // getAsBoolean throws for non-boolean values; the string retry uses
            // Boolean.parseBoolean, which ignores case, and anything else answers false.
            return cv.getAsBoolean();
        } catch (RuntimeException notABoolean) {
            try {
                return Boolean.parseBoolean(cv.getAsString());
            } catch (RuntimeException notAString) {
                return false;
            }
        }
    }

    private static boolean dependsOn(ModContainer mod, String depId) {
        try {
            // Only hard "depends" entries are considered, not optional or suggested ones.
            Collection<ModDependency> deps = mod.getMetadata().getDepends();
            return deps.stream().anyMatch(d -> d.getModId().equals(depId));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static void applyRichRole(RoleEntry role, String roleId, JsonObject json) {
        // For role "hunter" this gives "wathe.guide.role.hunter.", to which each field suffix is
        // appended.
        String base = KEY_PREFIX + roleId + ".";
        // 注意 str() 在键缺失时返回哨兵 [缺失]；merge 在多个命名空间间重复合并时，
        // 已解析出的实际值必须保留而不能被新的哨兵覆盖，因此均加 isMissing 守卫。
        if (isMissing(role.name))       role.name = cleanName(str(json, base + "name"));
        if (isMissing(role.faction))    role.faction = str(json, base + "faction");
        // The default white counts as unset; if the key is absent the sentinel is stored, which
        // colorAsInt renders white and addNativeRoles may replace.
        if (isMissing(role.color) || "#FFFFFF".equals(role.color)) {
            role.color = str(json, base + "color");
        }
        if (isMissing(role.lore))       role.lore = str(json, base + "lore");
        if (isMissing(role.winCondition)) role.winCondition = str(json, base + "win_condition");
        if (role.traits == null || role.traits.length == 0) {
            role.traits = split(str(json, base + "traits"));
        }
        if (role.abilities == null || role.abilities.isEmpty()) {
            role.abilities = new ArrayList<>();
            for (String raw : split(str(json, base + "abilities"))) {
                // Limit 2 keeps further bars in the description, e.g. "Stab|Hit|twice" gives
                // ("Stab", "Hit|twice"); entries without a bar are dropped.
                String[] parts = raw.split("\\" + FIELD_DELIMITER, 2);
                if (parts.length >= 2) role.abilities.add(new AbilityEntry(parts[0], parts[1]));
            }
        }
        if (role.items == null || role.items.isEmpty()) {
            role.items = new ArrayList<>();
            for (String raw : split(str(json, base + "items"))) {
                // No limit here: fields past the third are ignored and entries with fewer than
                // three are dropped.
                String[] fields = raw.split("\\" + FIELD_DELIMITER);
                if (fields.length >= 3) role.items.add(new RoleItemEntry(fields[0], fields[1], fields[2]));
            }
        }
    }

    private static String str(JsonObject json, String key) {
        return (json.has(key) && !json.get(key).isJsonNull()) ? json.get(key).getAsString() : MISSING;
    }

    private static String[] split(String value) {
        // Empty text or the sentinel yields no entries rather than a single blank or sentinel
        // element.
        if (value.isEmpty() || MISSING.equals(value)) return new String[0];
        // Quoting is needed because '|' is regex alternation; unquoted, "||" matches the empty
        // string and would split between every character.
        return value.split(Pattern.quote(ARRAY_DELIMITER));
    }

    // ==================== 旧式文本解析 ====================

    private static List<AbilityEntry> parseAbilities(String raw) {
        List<AbilityEntry> result = new ArrayList<>();
        if (raw == null || raw.isEmpty()) return result;

        // Blocks are separated by a blank line; the first line is the name and the remaining lines
        // are joined with spaces, e.g. "§6Stab\nHit one\nat night" gives ("Stab", "Hit one at
        // night").
        String[] blocks = raw.split("\n\n");
        for (String block : blocks) {
            String cleaned = ICON_MARK.matcher(block).replaceAll("");
            cleaned = FORMAT_CODE.matcher(cleaned).replaceAll("").trim();
            // Blocks left empty after stripping icons and format codes are skipped.
            if (cleaned.isEmpty()) continue;

            String[] parts = cleaned.split("\n", 2);
            String name = parts[0].trim();
            String desc = parts.length > 1 ? parts[1].trim().replaceAll("\n", " ") : "";
            result.add(new AbilityEntry(name, desc));
        }
        return result;
    }

    // ==================== 工具方法 ====================

    private static boolean isMissing(String value) {
        return value == null || value.isEmpty() || MISSING.equals(value);
    }

    private static String first(String a, String b) {
        // b is returned even if it is also missing, so the result may be null.
        return !isMissing(a) ? a : b;
    }

    private static String cleanName(String value) {
        if (value == null) return MISSING;
        String cleaned = FORMAT_CODE.matcher(value).replaceAll("").trim();
        // Removes a single trailing '!', e.g. "§cThe Killer!" becomes "The Killer".
        if (cleaned.endsWith("!")) {
            cleaned = cleaned.substring(0, cleaned.length() - 1).trim();
        }
        // A blank result becomes the sentinel so callers' isMissing checks treat it as unset.
        return cleaned.isEmpty() ? MISSING : cleaned;
    }
}
