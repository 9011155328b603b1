// Stand-in for Minecraft
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.*;

public record BlockState(Block getBlock) {
    public boolean is(TagKey<Block> tag) { return getBlock.tags.contains(tag); }
    /**
     * Misses cave and void air.
     */
    public boolean isAir() { return getBlock == Blocks.AIR; }
}
