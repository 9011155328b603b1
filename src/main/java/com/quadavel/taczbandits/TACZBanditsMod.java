/*
 * Registers the bandit entity type and its spawn egg through deferred registers, then wires the
 * configs and mod-bus listeners in the constructor. The static holders exist at class load, but
 * their values are filled only after the registers are attached to the mod event bus, so every
 * get() call sits inside a listener that fires later in loading. Attributes, spawn placement, the
 * creative-tab entry and the client renderer all resolve the same BANDIT holder.
 */
package com.quadavel.taczbandits;

import com.quadavel.taczbandits.client.ClientModEvents;
import com.quadavel.taczbandits.config.BanditConfig;
import com.quadavel.taczbandits.entity.BanditEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(TACZBanditsMod.MODID)
public class TACZBanditsMod {

    /**
     * Namespace for every registry id, config file name and texture path in this mod; changing it
     * changes the ids saved in worlds.
     */
    public static final String MODID = "tacz_bandits";

    // Registries
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, MODID);

    // Entity
    public static final DeferredHolder<EntityType<?>, EntityType<BanditEntity>> BANDIT = ENTITY_TYPES.register("bandit",
            () -> EntityType.Builder.of(BanditEntity::new, MobCategory.MONSTER)
                    .sized(0.6F, 1.95F)
                    .clientTrackingRange(8)
                    .build("bandit"));

    // Spawn Egg
    public static final DeferredHolder<Item, Item> BANDIT_SPAWN_EGG = ITEMS.register("bandit_spawn_egg",
            () -> new DeferredSpawnEggItem(BANDIT, 0xFFFF00, 0x000000, new Item.Properties()));

    public TACZBanditsMod(IEventBus modEventBus, ModContainer modContainer) {
        // Config
        modContainer.registerConfig(ModConfig.Type.COMMON, BanditConfig.COMMON_SPEC);
        // A second common spec with an explicit file name, giving tacz_bandits-spawning.toml, so
        // it does not clash with the default file used by the spec above.
        modContainer.registerConfig(ModConfig.Type.COMMON, TACZBanditsConfig.COMMON_SPEC, MODID + "-spawning.toml");

        // Registry
        ENTITY_TYPES.register(modEventBus);
        // Both registers must be attached before the registry events fire; otherwise the holders
        // never receive values and the get() calls in the listeners below fail.
        ITEMS.register(modEventBus);

        // Attributes & Spawns
        modEventBus.addListener(this::registerAttributes);
        // All three listeners are on the mod bus, so they run once during loading, not per world.
        modEventBus.addListener(this::registerSpawnPlacements);

        // Creative Tab
        modEventBus.addListener(this::addCreative);

        // Client Events (Renderers)
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // Dedicated servers skip this listener entirely, so the renderer classes are never
            // loaded there.
            modEventBus.addListener(ClientModEvents::registerRenderers);
        }
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        // The type needs its attribute map before any bandit is created, or the living entity
        // cannot be built.
        event.put(BANDIT.get(), BanditEntity.createAttributes().build());
    }

    private void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // Bandits spawn on solid ground, with the surface height read ignoring leaves; OR lets a
        // spawn pass if either this predicate or another one registered for the type accepts it.
        event.register(BANDIT.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BanditEntity::checkBanditSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab, so this check adds the egg only to the spawn-egg tab.
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            event.accept(BANDIT_SPAWN_EGG.get());
        }
    }
}
