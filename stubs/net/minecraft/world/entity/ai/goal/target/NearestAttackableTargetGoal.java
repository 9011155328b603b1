// Stand-in for Minecraft
package net.minecraft.world.entity.ai.goal.target;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final boolean mustSee;
    private final Predicate<LivingEntity> targetPredicate;
    private LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { this(mob, targetType, mustSee, entity -> true); }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> targetPredicate) {
        this.mob = mob;
        this.targetType = targetType;
        this.mustSee = mustSee;
        this.targetPredicate = targetPredicate;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        // Searches on every call; Minecraft first rolls a random interval.
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        target = mob.level().entities.stream().filter(targetType::isInstance).map(LivingEntity.class::cast)
                .filter(entity -> entity != mob && entity.isAlive() && mob.distanceToSqr(entity) <= range * range
                        && targetPredicate.test(entity) && (!mustSee || mob.hasLineOfSight(entity)))
                .min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return target != null;
    }

    @Override
    public boolean canContinueToUse() { return target.isAlive() && mob.getTarget() == target; }
    @Override
    public void start() { mob.setTarget(target); }
    @Override
    public void stop() { mob.setTarget(null); }
}
