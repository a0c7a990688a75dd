// Stand-in for Minecraft's ItemStack: an item, or nothing.
package net.minecraft.world.item;

public record ItemStack(Item getItem) {
    public static final ItemStack EMPTY = new ItemStack(null);

    public boolean isEmpty() { return getItem == null; }
}
