/*
 * Shows a client-side guide screen built from the scanner's role cache. On init it reloads the
 * cache for the current language and flattens each mod's roles and features into two sorted lists.
 * It then lays out left-hand rows with content y positions for the active tab. Each frame draws
 * the visible rows shifted by listScroll, then the selected entry's details translated by
 * detailScroll, recording detailHeight and item hover boxes that the scroll clamp and tooltip
 * checks read afterwards. Wheel input over the list cycles the selection; wheel input elsewhere
 * scrolls the details; a left click selects a row.
 */
package com.example.watheeldritchtales.client.guide;

import com.example.watheeldritchtales.book.RoleLangScanner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * 游戏内说明书：左侧两个标签页（角色列表 / 模组技能列表），
 * 右侧详情面板渲染角色（标题、阵营、来源模组、说明、特质、能力、物品、胜利条件）
 * 或模组技能（标题、来源模组、说明）。
 * 数据来自 {@link RoleLangScanner#MOD_ROLE_CACHE}。
 */
@Environment(EnvType.CLIENT)
public class GuideBookScreen extends class_437 {

    /**
     * LEFT_W is both the right edge of the list's clip box and the x threshold below which wheel
     * and click input count as list input.
     */
    private static final int LEFT_W = 150;
    /**
     * Detail text starts here; the detail clip box begins 4 px further left.
     */
    private static final int CONTENT_X = 166;
    /**
     * Content y of the first list row, also the lower y bound for row clicks; detail text starts
     * 22 px above it, at y 30.
     */
    private static final int LIST_TOP = 52;
    private static final int ROW_H = 20;  // 每行高度
    private static final int ROW_GAP = 2;
    /**
     * Marker value that isPresent rejects just like null or empty text.
     */
    private static final String MISSING = "[缺失]";

    private enum RowKind { HEADER, ITEM }

    /**
     * 0 selects the roles tab, any other value the modifiers tab; selectedIndex indexes whichever
     * list is active.
     */
    private int tab = 0;
    private int selectedIndex = 0;  // 0-based 选中索引

    /** 右侧详情滚动偏移量（像素） */
    private int detailScroll = 0;
    /** 左侧列表滚动偏移量 */
    private int listScroll = 0;
    /** 右侧详情总内容高度（渲染时计算，用于滚动边界） */
    private int detailHeight = 0;
    /** 左侧列表总内容高度（每次 rebuild 更新） */
    private int listHeight = 0;

    /**
     * Filled by collect; leftRows is derived from these lists, so they must be rebuilt together.
     */
    private final List<RoleRef> roles = new ArrayList<>();
    private final List<FeatureRef> modifiers = new ArrayList<>();

    /**
     * Header rows carry the index of the item that follows them, so selection and hit tests look
     * only at ITEM rows.
     */
    private final List<LeftRow> leftRows = new ArrayList<>();

    /** 物品悬停提示行（包含悬停区域坐标） */
    private final List<ItemRow> itemRows = new ArrayList<>();

    public GuideBookScreen() {
        super(class_2561.method_43471("screen.wathe-eldritch-tales.guide.title"));
    }

    @Override public boolean method_25421() { return false; }

    /**
     * The order matters: the cache is reloaded before collect reads it, and collect runs before
     * rebuildLeftRows, which lays out its result.
     */
    @Override protected void method_25426() {
        this.method_37067();

        // 按当前语言重新扫描语言文件
        RoleLangScanner.reload(class_310.method_1551().method_1526().method_4669());

        collect();
        rebuildLeftRows();
        // Each tab button resets the selection and both scroll offsets, so an index or offset from
        // the other list never carries over.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.wathe-eldritch-tales.guide.tab.roles"), button -> {
            tab = 0;
            selectedIndex = 0;
            detailScroll = 0;
            listScroll = 0;
            rebuildLeftRows();
        }).method_46434(6, 26, 71, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.wathe-eldritch-tales.guide.tab.modifiers"), button -> {
            tab = 1;
            selectedIndex = 0;
            detailScroll = 0;
            listScroll = 0;
            rebuildLeftRows();
        }).method_46434(81, 26, 71, 20).method_46431());
    }

    /** 返回模组的显示名称；未知则返回 ID 本身 */
    private String modLabel(String ns) {
        String name = RoleLangScanner.MOD_NAMES.get(ns);
        return name != null ? name : ns;
    }

    /** 标准化名称用于去重 */
    private static String normalize(String s) {
        // Lowercases and drops every character that is not a letter or digit, so "My Mod!" and
        // "mymod" compare equal.
        return s.toLowerCase().replaceAll("[^\\p{L}\\p{N}]", "");
    }

    private void collect() {
        roles.clear();
        modifiers.clear();

        // Sorting namespaces first means that when two mods share a normalized label, the one
        // whose ID sorts first is kept.
        List<String> sorted = new ArrayList<>(RoleLangScanner.MOD_ROLE_CACHE.keySet());
        sorted.sort(String::compareTo);

        // 按标准化模组名去重（同名的 mod 只保留第一个）
        Set<String> seenNames = new HashSet<>();
        for (String ns : sorted) {
            // Set.add returns false for a label already seen, which skips that whole mod, roles
            // and features alike.
            if (!seenNames.add(normalize(modLabel(ns)))) continue;
            RoleLangScanner.ModRoleSet set = RoleLangScanner.MOD_ROLE_CACHE.get(ns);
            for (RoleLangScanner.RoleEntry role : set.roleList) {
                roles.add(new RoleRef(ns, role));
            }
            for (RoleLangScanner.FeatureEntry feature : set.features) {
                modifiers.add(new FeatureRef(ns, feature));
            }
        }

        // Grouping by mod ID is what lets rebuildLeftRows emit one header per mod; within a mod,
        // Evil roles come first, then Good, then all others, each group ordered by name.
        roles.sort(Comparator.comparing((RoleRef r) -> r.modId())
            .thenComparingInt(r -> factionOrder(r.role().factionKind))
            .thenComparing(r -> r.role().name));
        modifiers.sort(Comparator.comparing((FeatureRef f) -> f.modId())
            .thenComparing(f -> f.feature().name));
    }

    private void rebuildLeftRows() {
        leftRows.clear();
        // y grows 14 px per header and ROW_H + ROW_GAP = 22 px per item; one mod with two roles
        // gives a header at 52, items at 66 and 88, and a listHeight of 110.
        int y = LIST_TOP;
        if (tab == 0) {
            String lastMod = null;
            int idx = 0;
            for (RoleRef ref : roles) {
                // A header is emitted whenever the mod ID changes from the previous entry; the
                // sort keeps each mod contiguous.
                if (!ref.modId().equals(lastMod)) {
                    lastMod = ref.modId();
                    leftRows.add(new LeftRow(RowKind.HEADER, idx, y,
                            "▸ " + modLabel(lastMod), 0xAAAAAA));
                    y += 14;
                }
                // A null faction kind is replaced before factionColor, because a string switch
                // throws on null.
                String kind = ref.role().factionKind == null ? "Neutral" : ref.role().factionKind;
                leftRows.add(new LeftRow(RowKind.ITEM, idx, y, ref.role().name, factionColor(kind)));
                y += ROW_H + ROW_GAP;
                idx++;
            }
        } else {
            String lastMod = null;
            int idx = 0;
            for (FeatureRef ref : modifiers) {
                if (!ref.modId().equals(lastMod)) {
                    lastMod = ref.modId();
                    leftRows.add(new LeftRow(RowKind.HEADER, idx, y,
                            "▸ " + modLabel(lastMod), 0xAAAAAA));
                    y += 14;
                }
                leftRows.add(new LeftRow(RowKind.ITEM, idx, y, ref.feature().name, 0xFFFFFF));
                y += ROW_H + ROW_GAP;
                idx++;
            }
        }
        listHeight = y;  // 记录左侧列表总高度
        // 选中索引越界时重置为首项
        int size = tab == 0 ? roles.size() : modifiers.size();
        // Only an index past the end is reset; the tab buttons already set it to 0 before calling
        // this.
        if (selectedIndex >= size) selectedIndex = 0;
    }

    /**
     * Sort key only: Evil 0, Good 1, any other or null kind 2.
     */
    private static int factionOrder(String kind) {
        if ("Evil".equals(kind)) return 0;
        if ("Good".equals(kind)) return 1;
        return 2;
    }

    /**
     * Any kind other than Evil or Good, including "Neutral", falls to yellow.
     */
    private static int factionColor(String kind) {
        return switch (kind) {
            case "Evil" -> 0xFF5555;
            case "Good" -> 0x55FF55;
            default -> 0xFFFF55;
        };
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // 每帧清空物品行，render 阶段重新注册以保证坐标准确
        itemRows.clear();

        // 标题
        context.method_27534(field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);

        // 列表标题
        context.method_25303(field_22793, tab == 0
            ? class_2561.method_43471("screen.wathe-eldritch-tales.guide.mod_list").getString()
            : class_2561.method_43471("screen.wathe-eldritch-tales.guide.modifier_list").getString(), 6, 16, 0xAAAAAA);

        // ===== 左侧面板：带滚动支持 =====
        int panelTop = LIST_TOP - 4;
        // The list panel spans y 48 to 4 px above the bottom edge; rows are drawn in screen
        // coordinates by subtracting listScroll.
        int panelBottom = this.field_22790 - 4;

        // This clip box is closed again right after the row loop, before the detail panel opens
        // its own.
        context.method_44379(4, panelTop, LEFT_W, panelBottom);
        for (LeftRow row : leftRows) {
            int ry = row.y - listScroll;
            // Only a row's top is tested, so a row starting just above panelBottom is still drawn
            // and the clip box trims it.
            if (ry < panelTop || ry > panelBottom) continue;
            if (row.kind == RowKind.HEADER) {
                context.method_25303(field_22793, row.text, 6, ry, row.color);
            } else {
                // The selected item gets yellow text plus a translucent yellow band with alpha
                // 0x33 behind it.
                int color = row.index == selectedIndex ? 0xFFFF55 : row.color;
                if (row.index == selectedIndex) {
                    context.method_25294(6, ry - 1, LEFT_W - 6, ry + ROW_H - 1, 0x33FFFF55);
                }
                context.method_25303(field_22793, row.text, 8, ry, color);
            }
        }
        context.method_44380();

        // ===== 右侧面板：带滚动支持 =====
        if (tab == 0) {
            renderRoleDetails(context, mouseX, mouseY);
        } else {
            renderModifierDetails(context, mouseX, mouseY);
        }
    }

    private void renderRoleDetails(class_332 context, int mouseX, int mouseY) {
        // Guards against an empty list, where index 0 is out of range.
        if (selectedIndex < 0 || selectedIndex >= roles.size()) return;
        RoleRef ref = roles.get(selectedIndex);
        RoleLangScanner.RoleEntry role = ref.role();
        int panelTop = 24;
        int panelBottom = this.field_22790 - 4;

        // 裁剪右侧内容区，防止与标题/标签重叠
        int contentRight = this.field_22789 - 4;
        // Clip box spans from 4 px left of CONTENT_X to 4 px from the right edge, and from y 24
        // down.
        context.method_44379(CONTENT_X - 4, panelTop, contentRight, panelBottom);

        // 使用矩阵偏移实现全局滚动
        context.method_51448().method_22903();
        // Every later y is in content coordinates; the translation must be popped before the clip
        // box is closed and before tooltips are drawn.
        context.method_51448().method_46416(0.0F, -detailScroll, 0.0F);

        int y = LIST_TOP - 22;
        class_327 renderer = this.field_22793;
        int x = CONTENT_X;

        // 职业名称（彩字+阵营）
        String nameLine = role.name;
        // The faction text is appended after a full-width bar only when isPresent accepts it.
        if (isPresent(role.faction)) nameLine += "｜" + role.faction;
        context.method_25303(renderer, nameLine, x, y, role.colorAsInt());
        y += 16;

        // Mod 来源标签
        context.method_27535(renderer,
            class_2561.method_43470(modLabel(ref.modId()))
                .method_27695(class_124.field_1080, class_124.field_1056),
            x, y, 0x888888);
        y += 16;

        // 特点说明（灰字，换行）
        if (isPresent(role.lore)) {
            // Wrap width leaves a 12 px right margin; drawWrapped returns the y just below its
            // last line.
            y = drawWrapped(context, renderer, role.lore, x, y, this.field_22789 - x - 12, 0xCCCCCC);
            y += 6;
        }

        // 特点（金字）
        if (role.traits != null && role.traits.length > 0) {
            y = drawSection(context, renderer, "screen.wathe-eldritch-tales.guide.traits", role.traits, x, y);
        }

        // 技能（蓝字）
        if (role.abilities != null && !role.abilities.isEmpty()) {
            y = drawAbilities(context, renderer, role.abilities, x, y);
        }

        // 物品
        if (role.items != null && !role.items.isEmpty()) {
            y = drawItems(context, renderer, role.items, x, y, mouseX, mouseY);
        }

        // 胜利条件
        if (isPresent(role.winCondition)) {
            y += 6;
            y = drawWrapped(context, renderer, class_2561.method_43471("screen.wathe-eldritch-tales.guide.win_condition").getString() + "：" + role.winCondition,
                x, y, this.field_22789 - x - 12, 0xFFFF55);
        }

        // detailHeight is the final content y, including the 30 px start offset, and feeds
        // clampDetailScroll.
        detailHeight = y;

        // Popped here so the hover tooltips below are drawn in untranslated screen coordinates and
        // outside the clip box.
        context.method_51448().method_22909();
        context.method_44380();

        // 渲染物品悬停提示（需在 Scissor 外，否则会被裁剪）
        for (ItemRow row : itemRows) {
            // ItemRow y already has detailScroll subtracted, so it compares directly with the
            // mouse; each box is 20 px wide and 12 px tall from the text row's top.
            if (mouseX >= row.x && mouseX <= row.x + row.width
                && mouseY >= row.y && mouseY <= row.y + 12) {
                context.method_51438(field_22793,
                    class_2561.method_43470(row.name).method_10852(class_2561.method_43470(" — " + row.tooltip)), mouseX, mouseY);
            }
        }

        // 钳制滚动范围
        clampDetailScroll(panelTop, panelBottom);
    }

    /**
     * Same layout as the role view but without sections or items, so no hover boxes are
     * registered.
     */
    private void renderModifierDetails(class_332 context, int mouseX, int mouseY) {
        if (selectedIndex < 0 || selectedIndex >= modifiers.size()) return;
        FeatureRef ref = modifiers.get(selectedIndex);
        RoleLangScanner.FeatureEntry feature = ref.feature();
        int panelTop = 24;
        int panelBottom = this.field_22790 - 4;

        int contentRight = this.field_22789 - 4;
        context.method_44379(CONTENT_X - 4, panelTop, contentRight, panelBottom);

        context.method_51448().method_22903();
        context.method_51448().method_46416(0.0F, -detailScroll, 0.0F);

        int y = LIST_TOP - 22;
        int x = CONTENT_X;

        context.method_25303(field_22793, feature.name, x, y, 0xFFAA00);
        y += 16;

        context.method_27535(field_22793,
            class_2561.method_43470(modLabel(ref.modId()))
                .method_27695(class_124.field_1080, class_124.field_1056),
            x, y, 0x888888);
        y += 16;

        // The description is drawn without an isPresent check.
        y = drawWrapped(context, field_22793, feature.desc, x, y, this.field_22789 - x - 12, 0xFFFFFF);

        detailHeight = y;

        context.method_51448().method_22909();
        context.method_44380();

        clampDetailScroll(panelTop, panelBottom);
    }

    /** 钳制右侧详情滚动范围 */
    private void clampDetailScroll(int panelTop, int panelBottom) {
        // Example: detailHeight 300 with panel 24 to 236 leaves 212 visible, so maxScroll is 88;
        // content shorter than the panel gives 0.
        int maxScroll = Math.max(0, detailHeight - (panelBottom - panelTop));
        detailScroll = Math.max(0, Math.min(detailScroll, maxScroll));
    }

    @Override public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // A purely horizontal scroll is not handled here.
        if (verticalAmount == 0) return false;
        if (mouseX < LEFT_W) {
            // 在入口列表区域滚轮切换选中项，循环到首/尾
            int size = tab == 0 ? roles.size() : modifiers.size();
            if (size == 0) return false;
            // A negative vertical amount (scrolling down) moves to the next entry.
            int delta = (verticalAmount < 0) ? 1 : -1;
            // floorMod wraps both ways: with 5 entries, index 0 moving up becomes 4, and 4 moving
            // down becomes 0.
            selectedIndex = Math.floorMod(selectedIndex + delta, size);
            detailScroll = 0; // 切换项时重置详情滚动
            // 让左侧列表滚动到选中项
            scrollListToSelected();
            return true;
        }
        // 右侧详情面板滚动
        detailScroll -= (int) (verticalAmount * 22);
        // Only the lower bound is applied here; the upper bound comes from clampDetailScroll on
        // the next render.
        detailScroll = Math.max(0, detailScroll);
        return true;
    }

    /** 滚动左侧列表使选中项可见 */
    private void scrollListToSelected() {
        // 找到选中行的 y 坐标
        int selectedY = -1;
        // Finds the selected ITEM row's content y; it stays -1 if no such row exists.
        for (LeftRow row : leftRows) {
            if (row.kind == RowKind.ITEM && row.index == selectedIndex) {
                selectedY = row.y;
                break;
            }
        }
        if (selectedY < 0) return;

        // The viewport is measured in content coordinates offset by listScroll.
        int viewportTop = LIST_TOP;
        int viewportBottom = this.field_22790 - 4;
        // 如果选中项在可视区域上方 → 向上滚动
        if (selectedY < listScroll + viewportTop) {
            // Scrolls so the selected row sits at the viewport's top edge.
            listScroll = Math.max(0, selectedY - viewportTop);
        }
        // 如果选中项在可视区域下方 → 向下滚动
        else if (selectedY + ROW_H > listScroll + viewportBottom) {
            // Example: selectedY 300, ROW_H 20 and viewportBottom 236 give listScroll 84, putting
            // the row's bottom at the viewport's bottom.
            listScroll = Math.max(0, (selectedY + ROW_H) - viewportBottom);
        }
    }

    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only left clicks in the list column below LIST_TOP are tested here; the tab buttons at y
        // 26 to 46 lie above that, so their clicks reach super.
        if (button == 0 && mouseX < LEFT_W && mouseY >= LIST_TOP) {
            for (LeftRow row : leftRows) {
                if (row.kind != RowKind.ITEM) continue;
                int ry = row.y - listScroll;
                // Rows are 22 px apart and each hit range covers 21 px (ry to ry + 20), so
                // neighbouring ranges never overlap.
                if (mouseY >= ry && mouseY <= ry + ROW_H) {
                    selectedIndex = row.index;
                    detailScroll = 0; // 切换列表项时重置详情滚动
                    return true;
                }
            }
        }
        // Clicks that hit no row, including the gap between rows, fall through to the default
        // handling.
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Draws a gold title, then each line prefixed with "- " and wrapped, with 4 px after the
     * section; returns the next free y.
     */
    private int drawSection(class_332 context, class_327 renderer, String titleKey, String[] lines, int x, int y) {
        context.method_25303(renderer,
            class_2561.method_43471(titleKey).method_27692(class_124.field_1065).getString(), x, y, 0xFFAA00);
        y += 14;
        for (String line : lines) {
            y = drawWrapped(context, renderer, "- " + line, x, y, this.field_22789 - x - 12, 0xFFFFFF);
        }
        y += 4;
        return y;
    }

    /**
     * Each ability is drawn as its name in corner brackets followed by its description, with 2 px
     * between abilities and 4 px after the block.
     */
    private int drawAbilities(class_332 context, class_327 renderer,
                              List<RoleLangScanner.AbilityEntry> abilities, int x, int y) {
        context.method_25303(renderer,
            class_2561.method_43471("screen.wathe-eldritch-tales.guide.abilities").method_27692(class_124.field_1065).getString(), x, y, 0xFFAA00);
        y += 14;
        for (RoleLangScanner.AbilityEntry ability : abilities) {
            String text = "【" + ability.name + "】" + ability.desc;
            y = drawWrapped(context, renderer, text, x, y, this.field_22789 - x - 12, 0x55AAFF);
            y += 2;
        }
        y += 4;
        return y;
    }

    /**
     * Rows are 18 px apart; each icon is drawn 4 px above its text row and the name 20 px to the
     * right of it.
     */
    private int drawItems(class_332 context, class_327 renderer,
                          List<RoleLangScanner.RoleItemEntry> items, int x, int y,
                          int mouseX, int mouseY) {
        context.method_25303(renderer,
            class_2561.method_43471("screen.wathe-eldritch-tales.guide.items").method_27692(class_124.field_1065).getString(), x, y, 0xFFAA00);
        y += 16;
        for (RoleLangScanner.RoleItemEntry entry : items) {
            // The id parse yields null for a malformed id, and the registry lookup yields empty
            // for an unknown one; both cases take the fallback branch.
            class_2960 id = class_2960.method_12829(entry.itemId);
            class_1792 item = id == null ? null : class_7923.field_41178.method_17966(id).orElse(null);
            if (item != null) {
                context.method_51427(new class_1799(item), x, y - 4);
                context.method_25303(renderer, entry.itemName, x + 20, y, 0xFFFFFF);
                // The stored y subtracts detailScroll to convert to screen coordinates, since the
                // hover test runs after the translation is popped.
                itemRows.add(new ItemRow(x + 20, y - detailScroll, 20, entry.itemName, entry.tooltip));
            } else {
                // An id that fails to parse or names no item shows its raw id beside the name, with
                // no icon and no tooltip.
                context.method_25303(renderer, entry.itemName + " (" + entry.itemId + ")", x, y, 0xFFFFFF);
            }
            y += 18;
        }
        return y;
    }

    /**
     * Each wrapped line advances by the font height plus 2 px; if wrap yields no lines, y comes
     * back unchanged.
     */
    private int drawWrapped(class_332 context, class_327 renderer, String text, int x, int y, int maxWidth, int color) {
        for (String line : wrap(text, maxWidth, renderer)) {
            context.method_25303(renderer, line, x, y, color);
            y += renderer.field_2000 + 2;
        }
        return y;
    }

    /**
     * Greedy wrap: words are added while the joined line fits maxWidth. A single word wider than
     * maxWidth stays unbroken on its own line. An empty paragraph yields one empty word, adds no
     * line and is dropped.
     */
    private List<String> wrap(String text, int maxWidth, class_327 renderer) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            StringBuilder current = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (current.length() == 0) {
                    current.append(word);
                } else {
                    String candidate = current + " " + word;
                    // Example: with maxWidth 50, if "aa bb cc" measures 48 it stays one line; at
                    // 56, "aa bb" is emitted and "cc" starts the next line.
                    if (renderer.method_1727(candidate) > maxWidth) {
                        lines.add(current.toString());
                        current = new StringBuilder(word);
                    } else {
                        current.append(" ").append(word);
                    }
                }
            }
            if (current.length() > 0) lines.add(current.toString());
        }
        return lines;
    }

    /**
     * Used for optional role fields such as faction, lore and the win condition; a value equal to
     * MISSING is treated as absent.
     */
    private boolean isPresent(String value) {
        return value != null && !value.isEmpty() && !MISSING.equals(value);
    }

    /**
     * Pairs each entry with its mod namespace, which drives sorting, grouping, headers and the
     * source label.
     */
    private record RoleRef(String modId, RoleLangScanner.RoleEntry role) {}
    private record FeatureRef(String modId, RoleLangScanner.FeatureEntry feature) {}
    /** index 字段：在 roles/modifiers 标签页下存储所属列表索引 */
    private record LeftRow(RowKind kind, int index, int y, String text, int color) {}
    /** 物品悬停提示行 — 包含物品名称、提示文本和悬停区域坐标 */
    private record ItemRow(int x, int y, int width, String name, String tooltip) {}
}
