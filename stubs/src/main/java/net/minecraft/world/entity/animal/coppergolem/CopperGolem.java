// Stand-in for Minecraft's CopperGolem: where it is, what it holds and its navigation.
package net.minecraft.world.entity.animal.coppergolem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record CopperGolem(Level level, BlockPos blockPosition, ItemStack getMainHandItem, PathNavigation getNavigation)
        implements Entity {}
