/*
 * Checks what RoleLangScanner builds from language files. MOD_ROLE_CACHE holds role entries per
 * namespace, with rich fields split apart, factions taken from the roles, and merged modifier
 * features. MOD_NAMES holds display names per mod. Each test calls reload with a language code
 * first, because the cache is only read after that call.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.example.watheeldritchtales.book.RoleLangScanner;
import com.example.watheeldritchtales.book.RoleLangScanner.RoleEntry;

import java.util.List;

import org.junit.jupiter.api.Test;

class GuideLangRulesTest extends GameTestBase {
    /**
     * Throws from orElseThrow when the id is absent, so a missing role fails at lookup rather than
     * at a later assertion.
     */
    private static RoleEntry role(String ns, String id) {
        return RoleLangScanner.MOD_ROLE_CACHE.get(ns).roleList.stream().filter(r -> r.roleId.equals(id)).findFirst().orElseThrow();
    }

    @Test
    void richRoleFieldsAreSplitAndFactionsComeFromTheRoles() {
        RoleLangScanner.reload("en_us");
        RoleEntry hastur = role(WatheEldritchTales.MOD_ID, "hastur");
        assertEquals(0xFFC9A227, hastur.colorAsInt());
        assertEquals("Evil", hastur.factionKind);
        // The traits field is split into an array of three entries, with "Killer side" first.
        assertEquals("Killer side", hastur.traits[0]);
        assertEquals(3, hastur.traits.length);
        assertEquals("Ritual Dagger", hastur.abilities.get(0).name);
        // Ability name and description are stored apart, so the description holds only the text
        // after the name.
        assertEquals("Press G to pick a player: spends a spirit stone and adds corrosion. At 2 corrosion the player goes mad.",
                hastur.abilities.get(0).desc);
        // Item ids keep the full namespaced form, not the bare path.
        assertEquals("wathe-eldritch-tales:ritual_dagger", hastur.items.get(0).itemId);
        assertEquals("Opens the ritual selection", hastur.items.get(0).tooltip);
        // Good and Neutral for these roles show that the faction kind varies per role rather than
        // per mod.
        assertEquals("Good", role(WatheEldritchTales.MOD_ID, "remilia").factionKind);
        assertEquals("Neutral", role(WatheEldritchTales.MOD_ID, "schemer").factionKind);
        // Wathe's own roles are named from its announcement keys.
        assertEquals("Killer", role("wathe", "killer").name);
        assertEquals("Evil", role("wathe", "killer").factionKind);
    }

    @Test
    void languageFallbackModifierDedupAndEmptyModsDropped() {
        RoleLangScanner.reload("fr_fr");                       // no such file: en_us is read
        assertEquals("The Entity", role(WatheEldritchTales.MOD_ID, "the_entity").name);
        // Names are collected in the order the features appear in the cache.
        List<String> modifiers = RoleLangScanner.MOD_ROLE_CACHE.get(WatheEldritchTales.MOD_ID).features.stream().map(f -> f.name).toList();
        assertEquals(3, modifiers.size(), modifiers::toString); // guide features, HML names and modifiers merged
        // A namespace that contributes no roles, such as minecraft, gets no cache entry at all.
        assertFalse(RoleLangScanner.MOD_ROLE_CACHE.containsKey("minecraft"));
        assertEquals("Wathe Eldritch Tales", RoleLangScanner.MOD_NAMES.get(WatheEldritchTales.MOD_ID));
    }
}
