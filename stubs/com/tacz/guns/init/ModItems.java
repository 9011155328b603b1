// Stand-in for TACZ
package com.tacz.guns.init;

import com.tacz.guns.api.item.*;
import java.util.function.Supplier;
import net.minecraft.world.item.Item;

public class ModItems {
    /**
     * Each get() builds a new item here, unlike TACZ's registered items.
     */
    public static final Supplier<Item> MODERN_KINETIC_GUN = GunItem::new, AMMO = AmmoItem::new, ATTACHMENT = AttachmentItem::new;

    private static class GunItem extends Item implements IGun { GunItem() { super(new Properties()); } }
    private static class AmmoItem extends Item implements IAmmo { AmmoItem() { super(new Properties()); } }
    private static class AttachmentItem extends Item implements IAttachment { AttachmentItem() { super(new Properties()); } }
}
