// Stand-in for Minecraft
package net.minecraft.world.entity.ai.goal;

import java.util.*;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Set<WrappedGoal> running = new LinkedHashSet<>();

    public record WrappedGoal(int priority, Goal goal) {}

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::priority));
    }

    public void tick() {
        running.removeIf(wrapped -> !wrapped.goal().canContinueToUse() && stop(wrapped));
        for (WrappedGoal wrapped : goals) {
            // Overlapping flags always block here; Minecraft lets higher-priority goals interrupt
            // interruptible ones.
            if (!running.contains(wrapped) && wrapped.goal().canUse()
                    && running.stream().allMatch(other -> Collections.disjoint(other.goal().getFlags(), wrapped.goal().getFlags()))) {
                wrapped.goal().start();
                running.add(wrapped);
            }
        }
        running.forEach(wrapped -> wrapped.goal().tick());
    }

    private static boolean stop(WrappedGoal wrapped) {
        wrapped.goal().stop();
        return true;
    }
}
