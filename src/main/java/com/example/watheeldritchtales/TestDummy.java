/*
 * Spawns a single named living entity a short distance in front of a player and removes earlier
 * copies of it. Identity rests only on the custom name equalling NAME: any living entity carrying
 * exactly that name counts as a dummy and is removed by despawn. Because spawn calls despawn on
 * the same world first, repeated spawns leave at most one fresh dummy there.
 */
package com.example.watheeldritchtales;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1642;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * 测试假人：生成一只名为「测试假人」的僵尸实体（无 AI、静音、常驻）。
 * 再点一次自动覆盖旧的（删除同名所有实体再生成）。
 */
public final class TestDummy {

    /**
     * Serves both as the visible name and as the sole key isTestDummy matches on.
     */
    public static final String NAME = "测试假人";

    private TestDummy() {
    }

    /** 在玩家前方生成测试假人（生成前先清掉同名所有旧实体）。 */
    public static void spawn(class_3222 player) {
        // 覆盖：先删所有同名旧实体
        despawn(player.method_51469());

        // Built in the same world that was just cleared, so the old copies in that world are gone
        // before this one is added.
        class_1642 dummy = new class_1642(class_1299.field_6051, player.method_51469());
        dummy.method_5665(class_2561.method_43470(NAME));
        dummy.method_5880(true);
        dummy.method_5977(true);
        dummy.method_5803(true);
        dummy.method_5971();
        // 沿视线方向（水平分量）前方 2.5 倍处
        class_243 look = player.method_5828(1.0F);
        // Scaling the look vector by (2.5, 0, 2.5) drops its vertical part, so the dummy spawns at
        // the player's height. The vector is not renormalised: a look of (0.6, -0.8, 0) gives an
        // offset of (1.5, 0, 0), so looking steeply down places it closer.
        class_243 pos = player.method_19538().method_1019(look.method_18805(2.5, 0.0, 2.5));
        // Takes the player's yaw, so it faces the same way; pitch is fixed at 0.
        dummy.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, player.method_36454(), 0.0F);
        player.method_51469().method_8649(dummy);
        player.method_7353(class_2561.method_43470("已生成" + NAME + "（" + NAME + "）"), false);
    }

    /** 删除世界内所有同名测试假人。 */
    public static void despawn(class_3218 world) {
        for (class_1297 e : world.method_27909()) {
            if (isTestDummy(e)) e.method_31472();
        }
    }

    public static boolean isTestDummy(class_1297 e) {
        // Entities that are not living, or have no custom name, are never treated as dummies.
        if (!(e instanceof class_1309 living)) return false;
        class_2561 name = living.method_5797();
        return name != null && NAME.equals(name.getString());
    }
}
