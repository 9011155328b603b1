// Stand-in for TACZ
package com.tacz.guns.api.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.attachment.AttachmentType;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IGun {
    default ResourceLocation getGunId(ItemStack gun) { return ResourceLocation.parse(gun.getTag().getString("GunId")); }
    default void setGunId(ItemStack gun, ResourceLocation gunId) { gun.getTag().putString("GunId", gunId.toString()); }
    default int getCurrentAmmoCount(ItemStack gun) { return gun.getTag().getInt("GunCurrentAmmoCount"); }
    default void setCurrentAmmoCount(ItemStack gun, int ammoCount) { gun.getTag().putInt("GunCurrentAmmoCount", ammoCount); }
    default boolean hasBulletInBarrel(ItemStack gun) { return gun.getTag().getInt("HasBulletInBarrel") == 1; }
    default void setBulletInBarrel(ItemStack gun, boolean bulletInBarrel) { gun.getTag().putInt("HasBulletInBarrel", bulletInBarrel ? 1 : 0); }

    default boolean allowAttachment(ItemStack gun, ItemStack attachment) {
        AttachmentType type = ((IAttachment) attachment.getItem()).getType(attachment);
        // Only the type is matched here; TACZ also checks the gun's allowed attachment tags.
        return TimelessAPI.getCommonGunIndex(getGunId(gun)).map(index -> index.getGunData().getAllowAttachments().contains(type)).orElse(false);
    }

    default void installAttachment(RegistryAccess registryAccess, ItemStack gun, ItemStack attachment) {
        IAttachment item = (IAttachment) attachment.getItem();
        gun.getTag().putString("Attachment" + item.getType(attachment), item.getAttachmentId(attachment).toString());
    }

    default String getAttachmentId(ItemStack gun, AttachmentType type) { return gun.getTag().getString("Attachment" + type); }
}
