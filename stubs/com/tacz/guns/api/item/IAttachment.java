// Stand-in for TACZ
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.attachment.AttachmentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAttachment {
    default ResourceLocation getAttachmentId(ItemStack attachment) { return ResourceLocation.parse(attachment.getTag().getString("AttachmentId")); }
    default void setAttachmentId(ItemStack attachment, ResourceLocation id) { attachment.getTag().putString("AttachmentId", id.toString()); }

    default AttachmentType getType(ItemStack attachment) {
        String path = getAttachmentId(attachment).getPath();
        return path.startsWith("sight_") || path.startsWith("scope_") ? AttachmentType.SCOPE
                : path.startsWith("muzzle_") ? AttachmentType.MUZZLE : path.startsWith("grip_") ? AttachmentType.GRIP : AttachmentType.NONE;
    }
}
