// Stand-in for Minecraft
package net.minecraft.core;

import java.util.HashMap;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> extends HashMap<ResourceLocation, T> {
    public <V extends T> V register(ResourceLocation key, V value) {
        put(key, value);
        return value;
    }

    public ResourceLocation getKey(T value) { return keySet().stream().filter(key -> get(key) == value).findFirst().orElse(null); }
}
