/*
 * Opens the guide book item and checks its role list, grouped under mod headers, then a role's
 * details and the Modifiers tab. Switching to zh_cn refreshes the RoleLangScanner cache for the
 * mod, and reopening the book shows the Chinese names. Screens are read through the text draws of
 * each render.
 */
package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.watheeldritchtales.book.RoleLangScanner;
import com.example.watheeldritchtales.client.guide.GuideBookScreen;
import com.example.watheeldritchtales.item.ModItems;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_332;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

import standin.ClientHost;

class J20GuideBookTest extends GameTestBase {
    @Test
    void guideListsRolesByModShowsDetailsModifiersAndFollowsTheLanguage() {
        class_3222 alice = join("Alice");
        alice.method_31548().method_5447(0, new class_1799(ModItems.GUIDE_BOOK));
        tick(1);
        ClientHost.useItem(class_1268.field_5808);
        assertInstanceOf(GuideBookScreen.class, ClientHost.client().field_1755);
        List<String> list = texts(ClientHost.render());
        assertTrue(list.containsAll(List.of("▸ Wathe", "Killer", "Civilian", "▸ Wathe Eldritch Tales", "Hastur", "Remilia", "The Entity")), list::toString);
        class_332.Drawn hastur = ClientHost.render().stream().filter(d -> "Hastur".equals(d.text())).findFirst().orElseThrow();
        // Clicks 2 pixels inside the drawn top-left of the Hastur entry so the hit lands on the
        // entry itself.
        ClientHost.click(hastur.x() + 2, hastur.y() + 2);
        assertTrue(texts(ClientHost.render()).stream().anyMatch(t -> t.startsWith("The King in Yellow")));
        ClientHost.clickButton("Modifiers");
        assertTrue(texts(ClientHost.render()).containsAll(List.of("Mad Radio", "Hastur Tea", "Tentacle Hat")));

        ClientHost.setLanguage("zh_cn");                         // the reload listener rescans
        // The cache is keyed by mod id, and after the language change its role list must already
        // hold the Chinese name. Reopening the book depends on this.
        assertTrue(RoleLangScanner.MOD_ROLE_CACHE.get(WatheEldritchTales.MOD_ID).roleList.stream().anyMatch(r -> r.name.equals("哈斯塔")));
        ClientHost.closeScreen();
        ClientHost.useItem(class_1268.field_5808);
        assertTrue(texts(ClientHost.render()).containsAll(List.of("哈斯塔", "职业")));
    }

    /**
     * Keeps only draws of kind "text" and returns their strings in draw order.
     */
    private static List<String> texts(List<class_332.Drawn> drawn) {
        return drawn.stream().filter(d -> d.kind().equals("text")).map(class_332.Drawn::text).toList();
    }
}
