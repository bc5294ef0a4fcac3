/*
 * Builds a list of editable rows over static HasturConfig fields, draws them in a scrolling column
 * and changes those fields directly when a row's control is clicked. The constructor fills the
 * list once through the add helpers. Each helper wraps a getter and a setter into an Entry: its
 * display supplier formats the live value, and its adjust or click action writes a new one.
 * Drawing and click handling compute the same row positions from scroll, TOP and ROW_HEIGHT, so a
 * row reacts only where it is drawn. Edits take effect in memory at once; only the save button
 * calls HasturConfig.save().
 */
package com.example.watheeldritchtales.client;

import com.example.watheeldritchtales.HasturConfig;
import com.example.watheeldritchtales.item.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** In-game shop price/config editor. */
@Environment(EnvType.CLIENT)
public class ShopConfigScreen extends class_437 {

    /**
     * Vertical pitch per row; controls are 20 pixels tall, leaving a 4-pixel gap, and one wheel
     * unit in method_25401 scrolls by this amount.
     */
    private static final int ROW_HEIGHT = 24;
    private static final int TOP = 32;

    /**
     * List order is on-screen order; the list is filled once in the constructor and not changed
     * afterwards.
     */
    private final List<Entry> entries = new ArrayList<>();
    /**
     * Pixel offset of the row column, kept between 0 and the overflow height by method_25394 and
     * method_25401.
     */
    private int scroll = 0;

    public ShopConfigScreen() {
        super(class_2561.method_43471("config.wathe-eldritch-tales.shop_config.title"));
        buildEntries();
    }

    // --- Entry model -------------------------------------------------------

    private static final class Entry {
        final class_2561 label;
        final Supplier<String> display;
        final Consumer<Integer> adjust;  // non-null => row adjusted by -1/+1 (number)
        final Runnable click;            // non-null => whole value button activates on click

        Entry(class_2561 label, Supplier<String> display, Consumer<Integer> adjust, Runnable click) {
            this.label = label;
            this.display = display;
            this.adjust = adjust;
            this.click = click;
        }
    }

    /**
     * Adds 25 rows: 10 prices, 10 integer settings, 1 decimal, 2 toggles and 2 music choices; at
     * ROW_HEIGHT 24 that is 600 pixels of rows, which sets the scroll limit.
     */
    private void buildEntries() {
        // Shop item prices
        addPrice(ModItems.FADED_AMULET, () -> HasturConfig.amuletPrice, v -> HasturConfig.amuletPrice = v, 5);
        // The last argument is the step per click, so at price 3 with step 5 a minus click gives
        // clamp(-2, 0, 100000) = 0.
        addPrice(ModItems.CARCOSA_MIST, () -> HasturConfig.mistPrice, v -> HasturConfig.mistPrice = v, 5);
        addPrice(ModItems.STAR_WIND_CLOAK, () -> HasturConfig.cloakPrice, v -> HasturConfig.cloakPrice = v, 5);
        addPrice(ModItems.HASTUR_TRANSFORM, () -> HasturConfig.hasturTransformPrice, v -> HasturConfig.hasturTransformPrice = v, 5);
        addPrice(ModItems.FATE_TAROT, () -> HasturConfig.fateTarotPrice, v -> HasturConfig.fateTarotPrice = v, 2);
        addPrice(ModItems.ILLUSION_MASK, () -> HasturConfig.illusionMaskPrice, v -> HasturConfig.illusionMaskPrice = v, 2);
        addPrice(ModItems.REVERSE_DICE, () -> HasturConfig.reverseDicePrice, v -> HasturConfig.reverseDicePrice = v, 2);
        addPrice(ModItems.PEERING_EYE, () -> HasturConfig.peeringEyePrice, v -> HasturConfig.peeringEyePrice = v, 2);
        addPrice(ModItems.DEATH_NOTE, () -> HasturConfig.deathNotePrice, v -> HasturConfig.deathNotePrice = v, 10);
        addPrice(ModItems.DARKNESS_CROSS, () -> HasturConfig.darknessCrossPrice, v -> HasturConfig.darknessCrossPrice = v, 10);

        // Ability tuning
        addInt("config.wathe-eldritch-tales.shop_config.dagger_cooldown", () -> HasturConfig.daggerCooldown, v -> HasturConfig.daggerCooldown = v, 1, 0, 600);
        // Arguments after the setter are step, minimum and maximum; a mist duration of 120 stays
        // 120 on a plus click.
        addInt("config.wathe-eldritch-tales.shop_config.mist_duration", () -> HasturConfig.mistDuration, v -> HasturConfig.mistDuration = v, 1, 0, 120);
        addInt("config.wathe-eldritch-tales.shop_config.cloak_duration", () -> HasturConfig.cloakDuration, v -> HasturConfig.cloakDuration = v, 1, 0, 120);
        addInt("config.wathe-eldritch-tales.shop_config.dagger_cost", () -> HasturConfig.daggerCost, v -> HasturConfig.daggerCost = v, 1, 0, 20);
        addInt("config.wathe-eldritch-tales.shop_config.dagger_corrosion", () -> HasturConfig.daggerCorrosion, v -> HasturConfig.daggerCorrosion = v, 1, 0, 20);

        // Madness / Hastur progression
        addInt("config.wathe-eldritch-tales.shop_config.madness_threshold", () -> HasturConfig.madnessThreshold, v -> HasturConfig.madnessThreshold = v, 1, 1, 20);
        addInt("config.wathe-eldritch-tales.shop_config.win_madness_count", () -> HasturConfig.winMadnessCount, v -> HasturConfig.winMadnessCount = v, 1, 1, 32);
        addInt("config.wathe-eldritch-tales.shop_config.start_spirit_stones", () -> HasturConfig.startSpiritStones, v -> HasturConfig.startSpiritStones = v, 1, 0, 100);
        // Coins move in steps of 10, so 5 becomes 15 on plus and 0 on minus, clamped from -5.
        addInt("config.wathe-eldritch-tales.shop_config.start_coins", () -> HasturConfig.startCoins, v -> HasturConfig.startCoins = v, 10, 0, 10_000);
        addInt("config.wathe-eldritch-tales.shop_config.coin_reward_per_mad", () -> HasturConfig.coinRewardPerMad, v -> HasturConfig.coinRewardPerMad = v, 1, 0, 1000);

        // Abilities / world
        addDouble("config.wathe-eldritch-tales.shop_config.mist_radius", () -> HasturConfig.mistRadius, v -> HasturConfig.mistRadius = v, 0.5, 1.0, 64.0);

        // Flags (toggles)
        addBool("config.wathe-eldritch-tales.shop_config.auto_grant_guide_book", () -> HasturConfig.autoGrantGuideBook, v -> HasturConfig.autoGrantGuideBook = v);
        addBool("config.wathe-eldritch-tales.shop_config.unlock_wathe_restrictions", () -> HasturConfig.unlockWatheRestrictions, v -> HasturConfig.unlockWatheRestrictions = v);

        // Music (cycles through known ids)
        addMusic("config.wathe-eldritch-tales.shop_config.victory_music", () -> HasturConfig.victoryMusic, v -> HasturConfig.victoryMusic = v);
        addMusic("config.wathe-eldritch-tales.shop_config.madness_music", () -> HasturConfig.madnessMusic, v -> HasturConfig.madnessMusic = v);
    }

    /**
     * Every price shares the range 0 to 100000 and uses the item's key from method_7876 as its
     * label.
     */
    private void addPrice(class_1792 item, IntSupplier get, IntConsumer set, int step) {
        // Label = the item's own translation key.
        addInt(item.method_7876(), get, set, step, 0, 100_000);
    }

    /**
     * The adjust lambda reads the field on every click instead of capturing a value, so -1 or +1
     * times step is applied to whatever the field holds at that moment and then clamped.
     */
    private void addInt(String labelKey, IntSupplier get, IntConsumer set, int step, int min, int max) {
        entries.add(new Entry(class_2561.method_43471(labelKey),
                () -> String.valueOf(get.getAsInt()),
                dir -> set.accept(clamp(get.getAsInt() + dir * step, min, max)),
                null));
    }

    /**
     * Same scheme for doubles, clamped inline: a mist radius of 1.0 minus 0.5 gives 0.5, raised
     * back to 1.0; the display rounds to one decimal place.
     */
    private void addDouble(String labelKey, DoubleSupplier get, DoubleConsumer set, double step, double min, double max) {
        entries.add(new Entry(class_2561.method_43471(labelKey),
                () -> String.format("%.1f", get.getAsDouble()),
                dir -> set.accept(Math.max(min, Math.min(max, get.getAsDouble() + dir * step))),
                null));
    }

    /**
     * Toggle rows have no adjust action, so they are drawn as a single value button whose click
     * writes the negation of the current value.
     */
    private void addBool(String labelKey, BooleanSupplier get, Consumer<Boolean> set) {
        entries.add(new Entry(class_2561.method_43471(labelKey),
                () -> get.getAsBoolean() ? "ON" : "OFF",
                null,
                () -> set.accept(!get.getAsBoolean())));
    }

    /** Curated music choices cycled by the music rows (no free text). */
    private static final String[] MUSIC_OPTIONS = {
            "wathe-eldritch-tales:music.hatsur",
            "wathe-eldritch-tales:music.piano",
            "wathe-eldritch-tales:the_entity.chase",
            "wathe-eldritch-tales:hastur_whisper",
            "wathe-eldritch-tales:darkness_cross",
            "wathe-eldritch-tales:lurker"
    };

    /**
     * The row shows only the tail of the stored id, and each click stores the next entry of
     * MUSIC_OPTIONS.
     */
    private void addMusic(String labelKey, Supplier<String> get, Consumer<String> set) {
        entries.add(new Entry(class_2561.method_43471(labelKey),
                () -> shortName(get.get()),
                null,
                () -> set.accept(nextOption(get.get()))));
    }

    /** Next option after current (wraps; unknown current jumps to the first option). */
    private static String nextOption(String current) {
        // An exact match at index i returns index (i + 1) modulo 6, so the last option wraps back
        // to the first.
        for (int i = 0; i < MUSIC_OPTIONS.length; i++) {
            if (MUSIC_OPTIONS[i].equals(current)) {
                return MUSIC_OPTIONS[(i + 1) % MUSIC_OPTIONS.length];
            }
        }
        // Reached when the stored id matches no option, including a null id, since equals on a
        // non-null string returns false for null.
        return MUSIC_OPTIONS[0];
    }

    /**
     * Keeps the text after the last slash, or else after the last colon:
     * "wathe-eldritch-tales:music.piano" shows as "music.piano", and an id with neither separator
     * is shown whole.
     */
    private static String shortName(String id) {
        int slash = id.lastIndexOf('/');
        if (slash < 0) slash = id.lastIndexOf(':');
        return slash >= 0 ? id.substring(slash + 1) : id;
    }

    /**
     * Expects min <= max, which every addInt call here satisfies.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    // --- Screen ------------------------------------------------------------

    @Override
    protected void method_25426() {
        // Two 120-pixel buttons sit 30 pixels above field_22790, 6 pixels either side of half of
        // field_22789; the 44-pixel bottom margin for rows keeps rows clear of them.
        int btnW = 120;
        int y = this.field_22790 - 30;
        // Writes the current values through HasturConfig.save() before calling method_25419.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("config.wathe-eldritch-tales.shop_config.save"),
                b -> { HasturConfig.save(); this.method_25419(); })
                .method_46434(this.field_22789 / 2 - btnW - 6, y, btnW, 20).method_46431());
        // Calls only method_25419, so edits stay in the static fields but are not saved.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("config.wathe-eldritch-tales.shop_config.done"),
                b -> this.method_25419())
                .method_46434(this.field_22789 / 2 + 6, y, btnW, 20).method_46431());
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Fills the whole area with opaque near-black, so nothing behind the screen shows through.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF101010);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The base render paints the opaque background first, so the title and rows go on top.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);

        // Lowest pixel a row may reach, 44 above field_22790, above the buttons.
        int bottom = this.field_22790 - 44;
        // Overflow of total row height past the visible band; with field_22790 = 240 the band is
        // 164 pixels and 25 rows need 600, so scroll may reach 436.
        int maxScroll = Math.max(0, entries.size() * ROW_HEIGHT - (this.field_22790 - TOP - 44));
        // Re-clamps because field_22790 may differ from when scroll was last set, which would
        // otherwise leave the list scrolled past its end.
        scroll = Math.max(0, Math.min(scroll, maxScroll));

        int labelX = 16;
        // These x positions are measured back from field_22789 and are repeated in method_25402,
        // so both must change together.
        int minusX = this.field_22789 - 104;
        int plusX = this.field_22789 - 24;
        int valueX = this.field_22789 - 64;

        for (int i = 0; i < entries.size(); i++) {
            // With scroll 12 the first row sits at y 20 and is drawn; with scroll 30 it sits at 2
            // and is hidden.
            int y = TOP + i * ROW_HEIGHT - scroll;
            // Rows whose top is above 8 or whose 20-pixel body reaches below bottom are neither
            // drawn nor clickable, and method_25402 applies the same test.
            if (y < 8 || y + 20 > bottom) continue;
            Entry e = entries.get(i);
            context.method_27535(this.field_22793, e.label, labelX, y + 6, 0xFFFFFF);

            // The presence of adjust alone decides the row kind, the same test method_25402 uses
            // to pick its click path.
            if (e.adjust != null) {
                // Number row: value between -1/+1 buttons.
                context.method_25300(this.field_22793, e.display.get(), valueX, y + 6, 0xFFFF55);
                drawStepButton(context, "-", minusX, y, mouseX, mouseY);
                drawStepButton(context, "+", plusX, y, mouseX, mouseY);
            } else {
                // Toggle/music row: the whole value button activates on click.
                boolean hover = mouseX >= valueX - 30 && mouseX < valueX + 30 && mouseY >= y && mouseY < y + 20;
                // The value button spans 30 pixels either side of valueX and lightens while the
                // mouse is over it.
                int bg = hover ? 0xFF5A5A5A : 0xFF3A3A3A;
                context.method_25294(valueX - 30, y, valueX + 30, y + 20, bg);
                context.method_25300(this.field_22793, e.display.get(), valueX, y + 6, 0xFFFFFF);
            }
        }
    }

    private void drawStepButton(class_332 context, String text, int x, int y, int mouseX, int mouseY) {
        // Half-open bounds, like the hit test in method_25402, so the highlighted button is the
        // one that reacts.
        boolean hover = mouseX >= x && mouseX < x + 20 && mouseY >= y && mouseY < y + 20;
        int bg = hover ? 0xFF5A5A5A : 0xFF3A3A3A;
        context.method_25294(x, y, x + 20, y + 20, bg);
        context.method_27534(this.field_22793, class_2561.method_43470(text), x + 10, y + 6, 0xFFFFFF);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here; any other goes straight to the superclass.
        if (button == 0) {
            // Must equal the positions in method_25394, or clicks would hit different controls
            // than are drawn.
            int minusX = this.field_22789 - 104;
            int plusX = this.field_22789 - 24;
            int valueX = this.field_22789 - 64;
            for (int i = 0; i < entries.size(); i++) {
                int y = TOP + i * ROW_HEIGHT - scroll;
                // Same visibility test as drawing, so hidden rows cannot be clicked.
                if (y < 8 || y + 20 > this.field_22790 - 44) continue;
                Entry e = entries.get(i);
                // A number row clicked outside both step buttons does not check click, which is
                // null for it, and the loop moves on.
                if (e.adjust != null) {
                    if (mouseX >= minusX && mouseX < minusX + 20 && mouseY >= y && mouseY < y + 20) {
                        e.adjust.accept(-1);
                        return true;
                    }
                    if (mouseX >= plusX && mouseX < plusX + 20 && mouseY >= y && mouseY < y + 20) {
                        e.adjust.accept(+1);
                        return true;
                    }
                } else if (e.click != null && mouseX >= valueX - 30 && mouseX < valueX + 30 && mouseY >= y && mouseY < y + 20) {
                    e.click.run();
                    return true;
                }
            }
        }
        // Reached when no row control was hit; the event is passed on unchanged.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // verticalAmount 1.0 lowers scroll by 24 and -1.0 raises it; 0.5 gives 12 after the int
        // cast truncates. The result uses the same limit as method_25394.
        scroll = Math.max(0, Math.min(scroll - (int) (verticalAmount * ROW_HEIGHT),
                Math.max(0, entries.size() * ROW_HEIGHT - (this.field_22790 - TOP - 44))));
        // Reports the scroll as handled even when already at a limit.
        return true;
    }
}
