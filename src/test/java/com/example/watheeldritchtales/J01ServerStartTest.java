/*
 * After startup, checks the mod's registrations. Six roles in Wathe's role list carry the mod's
 * namespace. Seventeen items in the item registry carry it too. The mod's creative tab displays
 * exactly those items.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.watheeldritchtales.item.ModItems;

import dev.doctor4t.wathe.api.WatheRoles;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class J01ServerStartTest extends GameTestBase {
    @Test
    void startRegistersRolesItemsAndTheCreativeTab() {
        // Roles are counted by the namespace of their identifier, so roles from other mods are
        // excluded.
        assertEquals(6, WatheRoles.ROLES.stream()
                .filter(role -> role.identifier().method_12836().equals(WatheEldritchTales.MOD_ID)).count());
        List<class_1792> items = StreamSupport.stream(class_7923.field_41178.spliterator(), false)
                .filter(item -> class_7923.field_41178.method_10221(item).method_12836().equals(WatheEldritchTales.MOD_ID)).toList();
        assertEquals(17, items.size());

        // The tab is fetched from the registry through ITEM_GROUP's key, not through a direct
        // reference.
        class_1761 tab = class_7923.field_44687.method_10223(ModItems.ITEM_GROUP.method_29177());
        assertEquals("Wathe: Eldritch Tales", tab.method_7737().getString());
        List<class_1799> stacks = tab.method_47313();
        assertEquals(17, stacks.size());
        // The set comparison, together with both counts being 17, means each registered item
        // appears in the tab exactly once.
        assertEquals(Set.copyOf(items), stacks.stream().map(class_1799::method_7909).collect(Collectors.toSet()));
    }
}
