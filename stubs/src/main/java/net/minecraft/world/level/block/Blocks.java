// Stand-in for Minecraft's Blocks: the two chests.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block CHEST = new Block();
    public static final Block COPPER_CHEST = new Block();
}
