/*
 * Registers this mod's seventeen class_1792 instances and one item group, all inside initialize().
 * Every public static class_1792 field below is null until initialize() runs, and other code reads
 * these fields directly, for example PeeringEyeItem's cooldown checks and the BLOOD_BAT check in
 * BloodBatAttackMixin. Each item is registered through register() under a mod-namespaced id. The
 * group is registered last under ITEM_GROUP and lists the same seventeen fields. Two entries wrap
 * fields of ModBlocks, so those block fields must already be set when initialize() is called.
 */
package com.example.watheeldritchtales.item;

import com.example.watheeldritchtales.WatheEldritchTales;
import com.example.watheeldritchtales.block.ModBlocks;

import dev.doctor4t.wathe.item.KnifeItem;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * 物品注册
 */
public final class ModItems {
    /**
     * Only static members are used, so no instance is ever created.
     */
    private ModItems() {}

    /**
     * Built when the class loads, independently of initialize(). It is the key the group is
     * registered under at the end of initialize().
     */
    public static final class_5321<class_1761> ITEM_GROUP =
            class_5321.method_29179(class_7924.field_44688, WatheEldritchTales.id("main"));

    /**
     * Assigned only inside initialize(). A read from any of these fields before that call returns
     * null.
     */
    public static class_1792 RITUAL_DAGGER;
    public static class_1792 FADED_AMULET;
    public static class_1792 CARCOSA_MIST;
    public static class_1792 STAR_WIND_CLOAK;
    public static class_1792 FATE_TAROT;
    public static class_1792 ILLUSION_MASK;
    public static class_1792 REVERSE_DICE;
    public static class_1792 GUIDE_BOOK;
    public static class_1792 PEERING_EYE;
    public static class_1792 DEATH_NOTE;
    public static class_1792 DARKNESS_CROSS;
    public static class_1792 THE_ENTITY_MODEL_ITEM;
    public static class_1792 HASTUR_TRANSFORM;
    public static class_1792 BLOOD_BAT;
    public static class_1792 HASTUR_SKINLESS_MODEL_ITEM;
    public static class_1792 THE_ENTITY_DAGGER;
    public static class_1792 GUNGNIR;

    /**
     * Makes initialize() idempotent: a second or later call returns at once, so no path is
     * registered a second time.
     */
    private static boolean initialized = false;

    public static void initialize() {
        if (initialized) {
            return;
        }
        // The flag is set before any registration happens. If a registration throws partway
        // through, a later call still returns early and leaves the remaining fields null.
        initialized = true;
        // Each field takes whatever register() returns for the object built on the same line.
        RITUAL_DAGGER = register("ritual_dagger", new RitualDaggerItem(new class_1792.class_1793().method_7889(1)));
        // The next three entries are all HasturShopItem instances. They differ only in their Type
        // constant and their tooltip key.
        FADED_AMULET = register("faded_amulet", new HasturShopItem(HasturShopItem.Type.AMULET,
                "item.wathe-eldritch-tales.faded_amulet.tooltip", new class_1792.class_1793().method_7889(1)));
        CARCOSA_MIST = register("carcosa_mist", new HasturShopItem(HasturShopItem.Type.MIST,
                "item.wathe-eldritch-tales.carcosa_mist.tooltip", new class_1792.class_1793().method_7889(1)));
        STAR_WIND_CLOAK = register("star_wind_cloak", new HasturShopItem(HasturShopItem.Type.CLOAK,
                "item.wathe-eldritch-tales.star_wind_cloak.tooltip", new class_1792.class_1793().method_7889(1)));
        // The next three entries are FateJesterItem instances. Tarot and mask pass 16 to
        // method_7889, while the dice passes 1.
        FATE_TAROT = register("fate_tarot", new FateJesterItem(FateJesterItem.Type.TAROT,
                "tooltip.item.wathe-eldritch-tales.fate_tarot", new class_1792.class_1793().method_7889(16)));
        ILLUSION_MASK = register("illusion_mask", new FateJesterItem(FateJesterItem.Type.MASK,
                "tooltip.item.wathe-eldritch-tales.illusion_mask", new class_1792.class_1793().method_7889(16)));
        REVERSE_DICE = register("reverse_dice", new FateJesterItem(FateJesterItem.Type.DICE,
                "tooltip.item.wathe-eldritch-tales.reverse_dice", new class_1792.class_1793().method_7889(1)));
        GUIDE_BOOK = register("guide_of_eldritch", new GuideBookItem(new class_1792.class_1793().method_7889(1)));
        PEERING_EYE = register("peering_eye", new PeeringEyeItem(new class_1792.class_1793().method_7889(1)));
        DEATH_NOTE = register("death_note", new DeathNoteItem(new class_1792.class_1793().method_7889(1)));
        DARKNESS_CROSS = register("darkness_cross", new DarknessCrossItem(new class_1792.class_1793().method_7889(1)));
        // Captures whatever value ModBlocks.THE_ENTITY_MODEL holds at this moment. Unlike the
        // other items, the settings here get no method_7889 call.
        THE_ENTITY_MODEL_ITEM = register("the_entity_model",
                new class_1747(ModBlocks.THE_ENTITY_MODEL, new class_1792.class_1793()));
        HASTUR_TRANSFORM = register("hastur_transform", new HasturTransformItem(new class_1792.class_1793().method_7889(1)));
        BLOOD_BAT = register("blood_bat", new BloodBatItem(new class_1792.class_1793().method_7889(1)));
        HASTUR_SKINLESS_MODEL_ITEM = register("hastur_skinless_model",
                new class_1747(ModBlocks.HASTUR_SKINLESS_MODEL, new class_1792.class_1793()));
        // Unlike the other items, this one is the library's KnifeItem rather than one of this
        // mod's own classes.
        THE_ENTITY_DAGGER = register("the_entity_dagger",
                new KnifeItem(new class_1792.class_1793().method_7889(1)));
        GUNGNIR = register("gungnir", new GungnirItem(new class_1792.class_1793().method_7889(1)));

        // The icon lambda reads RITUAL_DAGGER when the lambda runs, not when the group is built.
        // The entries lambda adds all seventeen fields in declaration order.
        class_2378.method_39197(class_7923.field_44687, ITEM_GROUP, FabricItemGroup.builder()
                .method_47321(class_2561.method_43471("itemGroup.wathe-eldritch-tales.main"))
                .method_47320(() -> new class_1799(RITUAL_DAGGER))
                .method_47317((displayContext, entries) -> {
                    entries.method_45421(RITUAL_DAGGER);
                    entries.method_45421(FADED_AMULET);
                    entries.method_45421(CARCOSA_MIST);
                    entries.method_45421(STAR_WIND_CLOAK);
                    entries.method_45421(FATE_TAROT);
                    entries.method_45421(ILLUSION_MASK);
                    entries.method_45421(REVERSE_DICE);
                    entries.method_45421(GUIDE_BOOK);
                    entries.method_45421(PEERING_EYE);
                    entries.method_45421(DEATH_NOTE);
                    entries.method_45421(DARKNESS_CROSS);
                    entries.method_45421(THE_ENTITY_MODEL_ITEM);
                    entries.method_45421(HASTUR_TRANSFORM);
                    entries.method_45421(BLOOD_BAT);
                    entries.method_45421(HASTUR_SKINLESS_MODEL_ITEM);
                    entries.method_45421(THE_ENTITY_DAGGER);
                    entries.method_45421(GUNGNIR);
                })
                .method_47324());
    }

    /**
     * Turns a bare path into a namespaced id through WatheEldritchTales.id. For example, "gungnir"
     * becomes the id returned by id("gungnir"). Registers the item in class_7923.field_41178 and
     * returns what method_10230 returns.
     */
    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, WatheEldritchTales.id(path), item);
    }
}
