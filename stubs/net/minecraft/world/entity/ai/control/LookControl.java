// Stand-in for Minecraft
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.*;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    /**
     * Turns instantly, ignoring both limits; Minecraft eases rotation over ticks.
     */
    public void setLookAt(Entity entity, float maxYawChange, float maxPitchChange) {
        double dx = entity.getX() - mob.getX(), dy = entity.getEyeY() - mob.getEyeY(), dz = entity.getZ() - mob.getZ();
        mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        mob.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
