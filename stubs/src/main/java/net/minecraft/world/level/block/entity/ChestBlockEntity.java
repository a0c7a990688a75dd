// Stand-in for Minecraft's ChestBlockEntity: 27 slots of items.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public record ChestBlockEntity(BlockPos getBlockPos, BlockState getBlockState, ItemStack[] items) implements BlockEntity {
    public ChestBlockEntity(BlockPos pos, BlockState state) {
        this(pos, state, new ItemStack[27]);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    /**
     * Only stores the stack, while Minecraft's setItem also marks the chest as changed.
     */
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
}
