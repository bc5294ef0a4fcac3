// Stand-in for Minecraft's BlockState (class_2680): only what this mod calls.
package net.minecraft;

/** One state per block (the mod uses no block properties). */
public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) { this.block = block; }

    public class_2248 method_26204() { return block; }

    public boolean method_27852(class_2248 block) { return this.block == block; }

    public boolean method_26215() { return block == class_2246.field_10124; }

    /** Use of this block by a player (the block's onUse). */
    public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) {
        return block.method_55766(this, world, hit.method_17777(), player, hit);
    }

    @Override public String toString() { return block.toString(); }
}
