package com.example.watheeldritchtales;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.doctor4t.wathe.api.WatheRoles;

import java.nio.file.Files;
import java.util.stream.StreamSupport;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class J01ServerStartTest extends GameTestBase {
    @Test
    void startRegistersRolesItemsAndWritesConfig() {
        assertTrue(Files.exists(FabricLoader.getInstance().getConfigDir().resolve("wathe_eldritch_tales.toml")));
        assertEquals(6, WatheRoles.ROLES.stream()
                .filter(role -> role.identifier().method_12836().equals(WatheEldritchTales.MOD_ID)).count());
        assertEquals(17, StreamSupport.stream(class_7923.field_41178.spliterator(), false)
                .filter(item -> class_7923.field_41178.method_10221(item).method_12836().equals(WatheEldritchTales.MOD_ID)).count());
    }
}
