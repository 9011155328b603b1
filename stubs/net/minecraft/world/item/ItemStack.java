// Stand-in for Minecraft
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;
    private int count = 1;
    private final CompoundTag tag = new CompoundTag();

    public ItemStack(Item item) { this.item = item; }

    public Item getItem() { return item; }
    /**
     * Ignores count; Minecraft's also treats count zero or less as empty.
     */
    public boolean isEmpty() { return item == null; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public CompoundTag getTag() { return tag; }
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item);
        copy.count = count;
        copy.tag.putAll(tag);
        return copy;
    }
}
