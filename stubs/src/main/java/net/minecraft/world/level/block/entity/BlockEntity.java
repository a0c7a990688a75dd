// Stand-in for Minecraft's BlockEntity: its position and block state.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockEntity {
    BlockPos getBlockPos();
    BlockState getBlockState();
}
