// Stand-in for Minecraft
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final Difficulty difficulty;

    public ServerLevel(RandomSource random, Difficulty difficulty) {
        super(false, random);
        this.difficulty = difficulty;
    }

    public RandomSource getRandom() { return random; }
    public Difficulty getDifficulty() { return difficulty; }
    /**
     * Ticks only entities; Minecraft's server level tick does much more.
     */
    public void tick() { List.copyOf(entities).forEach(Entity::tick); }
}
