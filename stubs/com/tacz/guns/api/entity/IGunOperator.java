// Stand-in for TACZ
package com.tacz.guns.api.entity;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.EntityKineticBullet;
import java.util.function.Supplier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGunOperator {
    static IGunOperator fromLivingEntity(LivingEntity shooter) {
        // Shooting here only spends a round and spawns a bullet, with none of TACZ's cooldown
        // checks.
        return (pitch, yaw) -> {
            ItemStack gun = shooter.getMainHandItem();
            if (gun.getItem() instanceof IGun iGun && iGun.getCurrentAmmoCount(gun) > 0) {
                iGun.setCurrentAmmoCount(gun, iGun.getCurrentAmmoCount(gun) - 1);
                shooter.level().addFreshEntity(new EntityKineticBullet(shooter.level(), shooter, pitch.get(), yaw.get()));
            }
        };
    }

    default void initialData() {}

    void shoot(Supplier<Float> pitch, Supplier<Float> yaw);
}
