// Stand-in for Minecraft
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public class Level {
    public final boolean isClientSide;
    public final RandomSource random;
    public final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(boolean isClientSide, RandomSource random) {
        this.isClientSide = isClientSide;
        this.random = random;
    }

    public boolean isClientSide() { return isClientSide; }
    /**
     * Null here; Minecraft always returns the registry access.
     */
    public RegistryAccess registryAccess() { return null; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity) {
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Samples the segment at twenty points per block, counting any non-air block as a hit;
     * Minecraft traces exact collision shapes.
     */
    public BlockHitResult clip(ClipContext context) {
        Vec3 segment = context.to().subtract(context.from());
        int steps = Math.max(1, (int) Math.ceil(segment.length() * 20));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = context.from().add(segment.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (!getBlockState(pos).isAir()) {
                return new BlockHitResult(HitResult.Type.BLOCK, pos);
            }
        }
        return new BlockHitResult(HitResult.Type.MISS, null);
    }
}
