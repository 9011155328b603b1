// Stand-in for TACZ
package com.tacz.guns.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAmmo {
    default ResourceLocation getAmmoId(ItemStack ammo) { return ResourceLocation.parse(ammo.getTag().getString("AmmoId")); }
    default void setAmmoId(ItemStack ammo, ResourceLocation id) { ammo.getTag().putString("AmmoId", id.toString()); }
}
