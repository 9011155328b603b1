// Stand-in for TACZ
package com.tacz.guns.resource.pojo.data.gun;

import com.tacz.guns.api.item.attachment.AttachmentType;
import java.util.Set;

public record GunData(int getAmmoAmount, Set<AttachmentType> getAllowAttachments) {}
