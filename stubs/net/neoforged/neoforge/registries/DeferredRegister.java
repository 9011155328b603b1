// Stand-in for NeoForge
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public record DeferredRegister<T>(Registry<T> registry, String namespace, List<Runnable> registrations) {
    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) { return new DeferredRegister<>(registry, namespace, new ArrayList<>()); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>();
        registrations.add(() -> holder.value = registry.register(ResourceLocation.fromNamespaceAndPath(namespace, name), supplier.get()));
        return holder;
    }

    /**
     * Runs every registration on each RegisterEvent; NeoForge acts only for its own registry key.
     */
    public void register(IEventBus bus) { bus.addListener(RegisterEvent.class, event -> registrations.forEach(Runnable::run)); }
}
