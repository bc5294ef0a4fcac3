/*
 * Builds a cathedral into the world under KEY on first use and moves players into it.
 * teleportToParliament calls generateCathedral, then ensureSpawnPlatform, then teleports.
 * generateCathedral runs its build steps in a fixed order, and only while the block at ALTAR is
 * not the marker that buildAltar places. All positions are offsets from CENTER, ALTAR or SPAWN, so
 * the pieces line up only while those constants and the size constants keep their values.
 * tickParticles only needs the world.
 */
package com.example.watheeldritchtales.component;

import com.example.watheeldritchtales.WatheEldritchTales;

import net.minecraft.class_1534;
import net.minecraft.class_1535;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/**
 * The Parliament cathedral. It is built into its own dimension the first time
 * a player is sent there (the altar block marks it as already built) and is
 * reused afterwards.
 *
 * The building runs along the world Z axis: the altar and dome near the +Z
 * end wall with the rose window and portrait, the yellow sign in the aisle
 * before it, and the spire and spawn point at the -Z end.
 */
public final class ParliamentDimension {

    private ParliamentDimension() {
    }

    public static final class_5321<class_1937> KEY = class_5321.method_29179(
            class_7924.field_41223, WatheEldritchTales.id("parliament"));

    // The whole cathedral lives on a fixed grid around this centre.
    private static final class_2338 CENTER = new class_2338(0, 64, 0);
    /**
     * Four blocks inside the +Z end wall (z 14 vs 18); the dome, the altar and the altar particles
     * all centre here.
     */
    private static final class_2338 ALTAR = CENTER.method_10069(0, 0, 14);
    private static final class_2338 SPAWN = CENTER.method_10069(0, 0, -16);

    private static final int HALF_LEN = 18; // nave along +z/-z
    private static final int HALF_WID = 8;  // half of the 17 wide nave
    /**
     * Absolute wall-top height: with CENTER at y 64 the walls fill offsets 0..12, the roof sits at
     * offset 13 and the dome starts at offset 14.
     */
    private static final int WALL_TOP = 76;

    /**
     * The build check runs on every call, but only a call that finds no marker builds anything;
     * the spawn platform is rechecked each time. Spectators keep their game mode, and the player
     * lands on the centre of the SPAWN block with yaw and pitch 0.
     */
    public static void teleportToParliament(class_3222 player) {
        class_3218 world = player.method_5682().method_3847(KEY);
        if (world == null) {
            return;
        }
        generateCathedral(world);
        ensureSpawnPlatform(world);
        if (!player.method_7325()) {
            player.method_7336(class_1934.field_9219);
        }
        player.method_14251(world, SPAWN.method_10263() + 0.5, SPAWN.method_10264(), SPAWN.method_10260() + 0.5,
                0.0F, 0.0F);
    }

    /**
     * Fills only empty cells of the 5x5 square under SPAWN (y 63, x -2..2, z -18..-14), so
     * existing floor and wall blocks stay and only holes are patched.
     */
    private static void ensureSpawnPlatform(class_3218 world) {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                class_2338 p = SPAWN.method_10069(dx, -1, dz);
                if (world.method_8320(p).method_26215()) {
                    world.method_8501(p, class_2246.field_23873.method_9564());
                }
            }
        }
    }

    /**
     * buildAltar places the marker near the end, so a build that stopped earlier is redone from
     * scratch. Order matters here. Windows and the rose window replace wall blocks, and the altar
     * and yellow sign replace floor blocks. The pillars replace the wall and roof corners, and
     * clearSpawnArea runs last so nothing refills the arrival space.
     */
    private static void generateCathedral(class_3218 world) {
        if (!world.method_8320(ALTAR).method_27852(class_2246.field_16330)) {
            preGeneratePlaza(world);
            buildFloor(world);
            buildWalls(world);
            buildButtresses(world);
            buildWindows(world);
            buildRoseWindow(world);
            buildRoof(world);
            buildDome(world);
            buildPews(world);
            buildAltar(world);
            buildYellowSign(world);
            buildTentaclePillars(world);
            // Runs after buildRoseWindow. The block it places five above the painting's wall block
            // lands on an inner rose-window block at x 0, y 70.
            buildPortrait(world);
            buildSpire(world);
            clearSpawnArea(world);
        }
    }

    private static void buildFloor(class_3218 world) {
        for (int x = -HALF_WID; x <= HALF_WID; x++) {
            for (int z = -HALF_LEN; z <= HALF_LEN; z++) {
                boolean border = Math.abs(x) == HALF_WID || Math.abs(z) == HALF_LEN;
                world.method_8501(CENTER.method_10069(x, -1, z),
                        border ? class_2246.field_10056.method_9564() :
                                class_2246.field_28892.method_9564());
            }
        }
        // Path along the aisle.
        for (int z = -(HALF_LEN - 1); z <= HALF_LEN - 1; z++) {
            // x 0, z -17..17 stops short of both border rows; the altar and yellow sign later
            // overwrite parts of this path.
            world.method_8501(CENTER.method_10069(0, -1, z), class_2246.field_23873.method_9564());
        }
    }

    /**
     * Fills empty cells of a 24x24 patch at y 63 over x 9..32, z -12..11, just outside the +X
     * wall. It then requests chunks x -1..2, z -2..1 (blocks x -16..47, z -32..31), which hold
     * everything the build places, from x -9..32 and z -20..21.
     */
    private static void preGeneratePlaza(class_3218 world) {
        class_2338 plaza = CENTER.method_10069(9, -1, -12);
        for (int dx = 0; dx < 24; dx++) {
            for (int dz = 0; dz < 24; dz++) {
                class_2338 pos = plaza.method_10069(dx, 0, dz);
                if (world.method_8320(pos).method_26215()) {
                    world.method_8501(pos, class_2246.field_10219.method_9564());
                }
            }
        }
        int centerX = CENTER.method_10263() >> 4;
        int centerZ = CENTER.method_10260() >> 4;
        for (int x = centerX - 1; x <= centerX + 2; x++) {
            for (int z = centerZ - 2; z <= centerZ + 1; z++) {
                world.method_8497(x, z);
            }
        }
    }

    private static void buildWalls(class_3218 world) {
        int h = WALL_TOP - CENTER.method_10264();
        for (int y = 0; y <= h; y++) {
            for (int x = -HALF_WID; x <= HALF_WID; x++) {
                world.method_8501(CENTER.method_10069(x, y, -HALF_LEN),
                        class_2246.field_28900.method_9564());
                world.method_8501(CENTER.method_10069(x, y, HALF_LEN),
                        class_2246.field_28900.method_9564());
            }
            for (int z = -HALF_LEN; z <= HALF_LEN; z++) {
                world.method_8501(CENTER.method_10069(-HALF_WID, y, z),
                        class_2246.field_28900.method_9564());
                world.method_8501(CENTER.method_10069(HALF_WID, y, z),
                        class_2246.field_28900.method_9564());
            }
            if (y <= 3) {
                // Steps of 16 and 36 visit exactly the four corners (x ±8, z ±18) for the bottom
                // four rows; buildTentaclePillars later covers them.
                for (int x = -HALF_WID; x <= HALF_WID; x += HALF_WID * 2) {
                    for (int z = -HALF_LEN; z <= HALF_LEN; z += HALF_LEN * 2) {
                        world.method_8501(CENTER.method_10069(x, y, z),
                                class_2246.field_10205.method_9564());
                    }
                }
            }
        }
    }

    private static void buildButtresses(class_3218 world) {
        int h = WALL_TOP - CENTER.method_10264();
        // Seven columns per long side at z -15, -10, ..., 15, one block outside the wall (x ±9)
        // and 13 rows tall, with the top row swapped for the corner block from buildWalls.
        for (int z = -15; z <= 15; z += 5) {
            for (int side : new int[]{-1, 1}) {
                int x = side * (HALF_WID + 1);
                for (int y = 0; y <= h; y++) {
                    world.method_8501(CENTER.method_10069(x, y, z),
                            class_2246.field_28900.method_9564());
                }
                world.method_8501(CENTER.method_10069(side * HALF_WID, h - 1, z),
                        class_2246.field_28900.method_9564());
                world.method_8501(CENTER.method_10069(x, h, z),
                        class_2246.field_10205.method_9564());
            }
        }
    }

    private static void buildWindows(class_3218 world) {
        // Nine slits per long side at z -16, -12, ..., 16 over rows 3..6, with a different block
        // on each side; row 5 is then replaced by the corner block as a cross bar.
        for (int z = -(HALF_LEN - 2); z <= HALF_LEN - 2; z += 4) {
            for (int y = 3; y <= 6; y++) {
                world.method_8501(CENTER.method_10069(-HALF_WID, y, z),
                        class_2246.field_10399.method_9564());
                world.method_8501(CENTER.method_10069(HALF_WID, y, z),
                        class_2246.field_10049.method_9564());
            }
            world.method_8501(CENTER.method_10069(-HALF_WID, 5, z),
                    class_2246.field_10205.method_9564());
            world.method_8501(CENTER.method_10069(HALF_WID, 5, z),
                    class_2246.field_10205.method_9564());
        }
    }

    private static void buildRoseWindow(class_3218 world) {
        // A radius-3 disc on the +Z wall centred at offset 7 (y 71); the loop's z is used as the
        // vertical offset. Squared distances 7..9 form the rim, so (2, 2) gives 8 and is rim,
        // while (1, 2) gives 5 and is inner.
        int centerY = 7;
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                int dist = x * x + z * z;
                if (dist <= 9) {
                    boolean edge = dist >= 7;
                    world.method_8501(CENTER.method_10069(x, centerY + z, HALF_LEN),
                            edge ? class_2246.field_10205.method_9564() :
                                    class_2246.field_10049.method_9564());
                }
            }
        }
    }

    private static void buildRoof(class_3218 world) {
        int roofY = WALL_TOP - CENTER.method_10264() + 1;
        for (int x = -HALF_WID; x <= HALF_WID; x++) {
            for (int z = -HALF_LEN; z <= HALF_LEN; z++) {
                world.method_8501(CENTER.method_10069(x, roofY, z),
                        class_2246.field_10500.method_9564());
            }
        }
    }

    private static void buildDome(class_3218 world) {
        // Eight discs above ALTAR from offset 14, one above the roof. Layer i has radius 7 - i,
        // running from radius 7 at offset 14 down to one block at 21, with a cap at 22 (y 86).
        // Radius 7 reaches z 21, so the lower rings overhang the +Z wall at z 18.
        int baseY = WALL_TOP - CENTER.method_10264() + 2;
        int radius = 7;
        for (int i = 0; i <= radius; i++) {
            int r = radius - i;
            int y = baseY + i;
            for (int x = -r; x <= r; x++) {
                for (int z = -r; z <= r; z++) {
                    if (x * x + z * z <= r * r) {
                        world.method_8501(ALTAR.method_10069(x, y, z),
                                class_2246.field_28900.method_9564());
                    }
                }
            }
        }
        world.method_8501(ALTAR.method_10069(0, baseY + radius + 1, 0),
                class_2246.field_10205.method_9564());
    }

    private static void buildPews(class_3218 world) {
        // endZ = 14 - 3 = 11, so rows fall at z -14, -11, ..., 10, nine in all; skipping |x| <= 1
        // leaves a three-wide aisle over the path.
        int endZ = (ALTAR.method_10260() - CENTER.method_10260()) - 3;
        for (int z = -14; z <= endZ; z += 3) {
            for (int x = -7; x <= 7; x++) {
                if (Math.abs(x) > 1) {
                    world.method_8501(CENTER.method_10069(x, 0, z),
                            class_2246.field_10500.method_9564());
                }
            }
        }
    }

    private static void buildAltar(class_3218 world) {
        // The centre block below ALTAR is ringed by eight corner-type blocks at y 63; the marker
        // then goes at ALTAR, with another block on top.
        world.method_8501(ALTAR.method_10069(0, -1, 0),
                class_2246.field_22423.method_9564());
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x != 0 || z != 0) {
                    world.method_8501(ALTAR.method_10069(x, -1, z),
                            class_2246.field_10205.method_9564());
                }
            }
        }
        world.method_8501(ALTAR, class_2246.field_16330.method_9564());
        world.method_8501(ALTAR.method_10084(), class_2246.field_22110.method_9564());
    }

    private static void buildYellowSign(class_3218 world) {
        // Three spiral arms 120 degrees apart in the floor layer around (0, 63, 7). Each step
        // turns 0.38 rad and moves 0.6 blocks out. For example, arm 0 at r = 5 has angle 1.9 and
        // distance 3.0, which rounds to offset (-1, 3); the last step reaches 6.6 blocks.
        class_2338 sign = CENTER.method_10069(0, -1, 7);
        for (int arm = 0; arm < 3; arm++) {
            double angle = arm * 2 * Math.PI / 3;
            for (int r = 0; r < 12; r++) {
                double a = angle + r * 0.38;
                double dist = r * 0.6;
                int x = (int) Math.round(Math.cos(a) * dist);
                int z = (int) Math.round(Math.sin(a) * dist);
                world.method_8501(sign.method_10069(x, 0, z),
                        class_2246.field_10205.method_9564());
            }
        }
        world.method_8501(sign, class_2246.field_10205.method_9564());
    }

    private static void buildTentaclePillars(class_3218 world) {
        // One column per nave corner over offsets 0..15, 3 above the wall tops, plus a cap at 16.
        // The bottom four rows are 3x3, reaching x ±9 and z ±19 outside the walls.
        int[][] pos = {{-8, -18}, {-8, 18}, {8, -18}, {8, 18}};
        int top = WALL_TOP - CENTER.method_10264() + 3;
        for (int[] p : pos) {
            int x = p[0];
            int z = p[1];
            for (int y = 0; y <= top; y++) {
                int spread = y < 4 ? 1 : 0;
                for (int dx = -spread; dx <= spread; dx++) {
                    for (int dz = -spread; dz <= spread; dz++) {
                        world.method_8501(CENTER.method_10069(x + dx, y, z + dz),
                                class_2246.field_37568.method_9564());
                    }
                }
            }
            world.method_8501(CENTER.method_10069(x, top + 1, z),
                    class_2246.field_22110.method_9564());
        }
    }

    private static void buildPortrait(class_3218 world) {
        // If the king_in_yellow variant is not registered, neither the painting nor the block
        // above it is placed. Since the build runs only while unbuilt, one painting entity is
        // spawned per build.
        class_6880<class_1535> entry = world.method_30349()
                .method_30530(class_7924.field_41209)
                .method_55841(class_2960.method_60655("wathe-eldritch-tales", "king_in_yellow"))
                .orElse(null);
        if (entry == null) {
            return;
        }
        class_2338 wall = new class_2338(0, 65, HALF_LEN);
        // The painting hangs in the nave, one block in front of the wall block it faces away from.
        class_1534 painting = new class_1534(world, wall.method_10069(0, 0, -1), class_2350.field_11043, entry);
        world.method_8649(painting);
        world.method_8501(wall.method_10086(5), class_2246.field_22110.method_9564());
    }

    private static void buildSpire(class_3218 world) {
        // A 3x3 tower over offsets 0..20 at x -1..1, z -20..-18, which replaces the middle of the
        // -Z wall and projects two blocks beyond it, capped by single blocks at offsets 21 and 22.
        for (int y = 0; y <= 20; y++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -2; dz <= 0; dz++) {
                    world.method_8501(CENTER.method_10069(dx, y, -HALF_LEN + dz),
                            class_2246.field_28900.method_9564());
                }
            }
        }
        world.method_8501(CENTER.method_10069(0, 21, -HALF_LEN),
                class_2246.field_10205.method_9564());
        world.method_8501(CENTER.method_10069(0, 22, -HALF_LEN),
                class_2246.field_16541.method_9564());
    }

    private static void clearSpawnArea(class_3218 world) {
        // Sets the two rows at y 64 and 65 over x -1..1, z -17..-15, the space the player occupies
        // on arrival.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                world.method_8501(SPAWN.method_10069(dx, 0, dz), class_2246.field_10124.method_9564());
                world.method_8501(SPAWN.method_10069(dx, 1, dz), class_2246.field_10124.method_9564());
            }
        }
    }

    /** Spawns a particle burst over the sign and the altar once every 20 ticks. */
    public static void tickParticles(class_3218 world) {
        // With one call per tick, world time modulo 20 fires the burst once a second.
        if (world.method_8510() % 20 != 0) {
            return;
        }
        class_2338 sign = CENTER.method_10069(0, -1, 7);
        // Ten single particles around the sign: each gets a random angle, a random horizontal
        // distance under 5 blocks and a height from y 64 up to 67, with only a small vertical
        // spread.
        for (int i = 0; i < 10; i++) {
            double angle = world.method_8409().method_43058() * Math.PI * 2;
            double dist = world.method_8409().method_43058() * 5.0;
            double x = sign.method_10263() + 0.5 + Math.cos(angle) * dist;
            double z = sign.method_10260() + 0.5 + Math.sin(angle) * dist;
            world.method_14199(class_2398.field_11207, x,
                    sign.method_10264() + 1 + world.method_8409().method_43058() * 3.0, z,
                    1, 0.0, 0.05, 0.0, 0.0);
        }
        // Two more particles at y 65.5 over the altar, spread a little on each axis.
        world.method_14199(class_2398.field_11207,
                ALTAR.method_10263() + 0.5, ALTAR.method_10264() + 1.5, ALTAR.method_10260() + 0.5,
                2, 0.2, 0.1, 0.2, 0.0);
    }
}
