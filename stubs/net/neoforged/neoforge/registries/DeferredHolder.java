// Stand-in for NeoForge
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    T value;

    /**
     * Unbound gives null; NeoForge throws.
     */
    @Override
    public T get() { return value; }
}
