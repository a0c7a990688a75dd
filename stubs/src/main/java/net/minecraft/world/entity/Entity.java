// Stand-in for Minecraft's Entity: its level and block position.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface Entity {
    Level level();
    BlockPos blockPosition();
}
