// Stand-in for TACZ
package com.tacz.guns.entity;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

/**
 * Unlike TACZ's bullet, this one only records its shooter and angles; it never flies or deals
 * damage.
 */
public class EntityKineticBullet extends Entity {
    public static final EntityType<EntityKineticBullet> TYPE = EntityType.Builder.<EntityKineticBullet>of(null, MobCategory.MISC).build("bullet");
    public final LivingEntity shooter;
    public final float pitch, yaw;

    public EntityKineticBullet(Level level, LivingEntity shooter, float pitch, float yaw) {
        super(TYPE, level);
        this.shooter = shooter;
        this.pitch = pitch;
        this.yaw = yaw;
    }
}
