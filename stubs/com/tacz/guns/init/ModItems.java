// Stand-in for TACZ's item registry
package com.tacz.guns.init;

import com.tacz.guns.api.item.*;
import java.util.function.Supplier;
import net.minecraft.world.item.Item;

public class ModItems {
    public static final Supplier<Item> MODERN_KINETIC_GUN = holder(new GunItem());
    public static final Supplier<Item> AMMO = holder(new AmmoItem());
    public static final Supplier<Item> ATTACHMENT = holder(new AttachmentItem());

    private static Supplier<Item> holder(Item item) { return () -> item; }

    private static class GunItem extends Item implements IGun { GunItem() { super(new Properties()); } }
    private static class AmmoItem extends Item implements IAmmo { AmmoItem() { super(new Properties()); } }
    private static class AttachmentItem extends Item implements IAttachment { AttachmentItem() { super(new Properties()); } }
}
