// Stand-in for Minecraft
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.state.BlockState;

public interface ServerLevelAccessor {
    RandomSource getRandom();
    Difficulty getDifficulty();
    BlockState getBlockState(BlockPos pos);
}
