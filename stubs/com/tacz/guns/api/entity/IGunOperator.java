// Stand-in for TACZ
package com.tacz.guns.api.entity;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.EntityKineticBullet;
import java.util.function.Supplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGunOperator {
    static IGunOperator fromLivingEntity(LivingEntity shooter) {
        return (pitch, yaw) -> {
            ItemStack gun = shooter.getMainHandItem();
            if (gun.getItem() instanceof IGun iGun && iGun.hasBulletInBarrel(gun)) {
                int ammo = iGun.getCurrentAmmoCount(gun);
                iGun.setBulletInBarrel(gun, ammo > 0);
                iGun.setCurrentAmmoCount(gun, Math.max(0, ammo - 1));
                shooter.level().addFreshEntity(new EntityKineticBullet(shooter.level(), shooter, pitch.get(), yaw.get()));
            }
        };
    }

    default void initialData() {}

    void shoot(Supplier<Float> pitch, Supplier<Float> yaw);
}
