// Stand-in for TACZ
package com.tacz.guns.api;

import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.resource.index.CommonGunIndex;
import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.ResourceLocation;

public class TimelessAPI {
    /**
     * Guns come only from this fixed table here, unlike TACZ, which indexes the loaded gun packs.
     */
    private static final Map<ResourceLocation, CommonGunIndex> GUNS = Stream.of(
            "ak47 30 SCOPE STOCK MUZZLE EXTENDED_MAG",
            "m4a1 30 SCOPE MUZZLE GRIP STOCK LASER EXTENDED_MAG",
            "deagle 7 SCOPE MUZZLE LASER EXTENDED_MAG",
            "deagle_golden 7 SCOPE MUZZLE LASER EXTENDED_MAG",
            "vector45 13 SCOPE MUZZLE GRIP STOCK LASER EXTENDED_MAG",
            "hk_mp5a5 30 SCOPE MUZZLE GRIP STOCK LASER EXTENDED_MAG",
            "m700 5 SCOPE MUZZLE STOCK EXTENDED_MAG",
            "rpk 45 SCOPE MUZZLE STOCK EXTENDED_MAG",
            "m249 100 SCOPE MUZZLE GRIP STOCK",
            "rpg7 1").map(row -> row.split(" ")).collect(Collectors.toMap(
                    cells -> ResourceLocation.fromNamespaceAndPath("tacz", cells[0]),
                    cells -> new CommonGunIndex(new CommonGunIndex.GunData(Integer.parseInt(cells[1]),
                            Arrays.stream(cells, 2, cells.length).map(AttachmentType::valueOf).collect(Collectors.toSet())))));

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) { return Optional.ofNullable(GUNS.get(gunId)); }
}
