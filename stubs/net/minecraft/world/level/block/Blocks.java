// Stand-in for Minecraft
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.*;

public class Blocks {
    public static final Block AIR = register("air", Set.of());
    public static final Block STONE = register("stone", Set.of());
    public static final Block GLASS = register("glass", Set.of(BlockTags.IMPERMEABLE));

    private static Block register(String name, Set<TagKey<Block>> tags) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), new Block(tags));
    }
}
