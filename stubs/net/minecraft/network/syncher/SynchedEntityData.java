// Stand-in for Minecraft
package net.minecraft.network.syncher;

import java.util.*;

public class SynchedEntityData {
    private static int nextId;
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        // One counter serves all classes here, unlike Minecraft's per-class ids.
        return new EntityDataAccessor<>(nextId++, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) { return (T) values.get(accessor); }
    public <T> void set(EntityDataAccessor<T> accessor, T value) { values.put(accessor, value); }

    public static class Builder extends SynchedEntityData {
        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            set(accessor, value);
            return this;
        }

        public SynchedEntityData build() { return this; }
    }
}
