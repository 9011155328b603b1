// Stand-in for Minecraft
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> {
    public boolean contains(String key) { return containsKey(key); }
    public void putInt(String key, int value) { put(key, value); }
    /**
     * A stored value of another type throws here, whereas Minecraft gives 0.
     */
    public int getInt(String key) { return (int) getOrDefault(key, 0); }
    public void putString(String key, String value) { put(key, value); }
    public String getString(String key) { return (String) getOrDefault(key, ""); }
}
