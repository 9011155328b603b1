// Stand-in for TACZ
package com.tacz.guns.resource.index;

import com.tacz.guns.api.item.attachment.AttachmentType;
import java.util.Set;

public record CommonGunIndex(GunData getGunData) {
    public record GunData(int getAmmoAmount, Set<AttachmentType> getAllowAttachments) {}
}
