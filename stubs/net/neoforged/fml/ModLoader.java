// Stand-in for NeoForge
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.InputStreamReader;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {
    public static final Map<CreativeModeTabs, List<Item>> TAB_CONTENTS = new EnumMap<>(CreativeModeTabs.class);
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERERS = new HashMap<>();

    public static void load(Class<?> modClass, Dist dist, Path gameDir) throws Exception {
        Config mods = new TomlParser().parse(new InputStreamReader(modClass.getResourceAsStream("/META-INF/neoforge.mods.toml")));
        String modId = mods.<List<Config>>get("mods").get(0).get("modId");
        if (!modId.equals(modClass.getAnnotation(Mod.class).value())) {
            throw new IllegalStateException(modId);
        }
        FMLEnvironment.dist = dist;
        Files.createDirectories(gameDir.resolve("config"));
        IEventBus bus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, new ModContainer(modId, gameDir));
        bus.post(new RegisterEvent());
        bus.post(new EntityAttributeCreationEvent());
        bus.post(new RegisterSpawnPlacementsEvent());
        for (CreativeModeTabs tab : CreativeModeTabs.values()) {
            bus.post(new BuildCreativeModeTabContentsEvent(tab, TAB_CONTENTS.computeIfAbsent(tab, key -> new ArrayList<>())));
        }
        if (dist == Dist.CLIENT) {
            bus.post(new EntityRenderersEvent.RegisterRenderers(RENDERERS));
        }
    }
}
