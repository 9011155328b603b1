// Stand-in for TACZ
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.attachment.AttachmentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IAttachment {
    default ResourceLocation getAttachmentId(ItemStack attachment) { return ResourceLocation.parse(attachment.getTag().getString("AttachmentId")); }
    default void setAttachmentId(ItemStack attachment, ResourceLocation id) { attachment.getTag().putString("AttachmentId", id.toString()); }

    // the type is the id's first word; sights are scopes
    default AttachmentType getType(ItemStack attachment) {
        // TACZ reads the type from the attachment's index data rather than from its id.
        String path = getAttachmentId(attachment).getPath();
        return AttachmentType.valueOf(path.substring(0, path.indexOf('_')).toUpperCase().replace("SIGHT", "SCOPE"));
    }
}
