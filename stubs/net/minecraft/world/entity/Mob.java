// Stand-in for Minecraft
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.*;
import net.minecraft.world.level.*;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected int xpReward;
    private final LookControl lookControl = new LookControl(this);
    private final PathNavigation navigation = new GroundPathNavigation();
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {}

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide()) {
            targetSelector.tick();
            goalSelector.tick();
        }
    }

    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, ServerLevelAccessor level, MobSpawnType spawnType,
            BlockPos pos, RandomSource random) {
        // Checks only that the block below isn't air; Minecraft asks if it is a valid spawn.
        return spawnType == MobSpawnType.SPAWNER || !level.getBlockState(pos.below()).isAir();
    }

    /**
     * Returns the group data unchanged; Minecraft's also sets a random follow-range bonus and
     * handedness.
     */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
            SpawnGroupData spawnGroupData) {
        return spawnGroupData;
    }

    public LookControl getLookControl() { return lookControl; }
    public PathNavigation getNavigation() { return navigation; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public void setAggressive(boolean aggressive) {}
    public void setDropChance(EquipmentSlot slot, float chance) {}
}
