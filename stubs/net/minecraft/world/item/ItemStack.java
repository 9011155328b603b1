// Stand-in for Minecraft's ItemStack
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, new CompoundTag());
    private final Item item;
    private int count;
    private final CompoundTag tag;

    public ItemStack(Item item) { this(item, 1, new CompoundTag()); }

    private ItemStack(Item item, int count, CompoundTag tag) {
        this.item = item;
        this.count = count;
        this.tag = tag;
    }

    public Item getItem() { return item; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public CompoundTag getTag() { return tag; }
    public ItemStack copy() { return new ItemStack(item, count, tag.copy()); }
}
