package com.quadavel.taczbandits;

import static org.junit.jupiter.api.Assertions.*;

import com.quadavel.taczbandits.config.BanditConfig;
import com.quadavel.taczbandits.entity.BanditEntity;
import java.nio.file.*;
import java.util.List;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// J1, J2 and J12: the mod loaded on the client with a config file that sets one option and puts another out of range
class LoadTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void load() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/tacz_bandits-common.toml"), "[Spawning]\nspawnChance = 7.0\n[LootSettings]\nweaponDropChance = 0.5\n");
        ModLoader.load(TACZBanditsMod.class, Dist.CLIENT, gameDir);
    }

    @Test
    void registersTheBanditItsEggAttributesPlacementAndRenderer() {
        EntityType<BanditEntity> type = TACZBanditsMod.BANDIT.get();
        assertSame(type, BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("tacz_bandits:bandit")));
        assertEquals(List.of(MobCategory.MONSTER, 0.6F, 1.95F, 8), List.of(type.getCategory(), type.getWidth(), type.getHeight(), type.clientTrackingRange()));
        DeferredSpawnEggItem egg = (DeferredSpawnEggItem) BuiltInRegistries.ITEM.get(ResourceLocation.parse("tacz_bandits:bandit_spawn_egg"));
        assertEquals(List.of(type, 0xFFFF00, 0), List.of(egg.getDefaultType(), egg.getColor(0), egg.getColor(1)));
        assertEquals(List.of(egg), ModLoader.TAB_CONTENTS.get(CreativeModeTabs.SPAWN_EGGS));
        assertEquals(List.of(), ModLoader.TAB_CONTENTS.get(CreativeModeTabs.COMBAT));
        AttributeSupplier attributes = DefaultAttributes.getSupplier(type);
        assertEquals(List.of(40.0, 0.25, 64.0, 3.0), List.of(Attributes.values()).stream().map(attributes::getValue).toList());
        SpawnPlacements.Data placement = SpawnPlacements.DATA_BY_TYPE.get(type);
        assertEquals("[ON_GROUND, MOTION_BLOCKING_NO_LEAVES, OR]", List.of(placement.placement(), placement.heightmap(), placement.operation()).toString());
        assertNotNull(ModLoader.RENDERERS.get(type));
    }

    @Test
    void readsTheConfigFileAndResetsAnOutOfRangeValue() throws Exception {
        assertEquals(List.of(0.5, 1.0, true), List.of(BanditConfig.COMMON.weaponDropChance.get(), BanditConfig.COMMON.spawnChance.get(),
                BanditConfig.COMMON.canOpenDoors.get()));
        String saved = Files.readString(gameDir.resolve("config/tacz_bandits-common.toml"));
        assertTrue(saved.contains("spawnChance = 1.0") && saved.contains("weaponDropChance = 0.5") && saved.contains("[BehaviorSettings]"), saved);
    }

    @Test
    @SuppressWarnings("unchecked")
    void picksTheTextureByVariantAndShipsTheClientAssets() throws Exception {
        EntityRenderer<BanditEntity> renderer = ((EntityRendererProvider<BanditEntity>) ModLoader.RENDERERS.get(TACZBanditsMod.BANDIT.get()))
                .create(new EntityRendererProvider.Context());
        BanditEntity bandit = TACZBanditsMod.BANDIT.get().create(new ServerLevel(RandomSource.create(1), Difficulty.NORMAL));
        String[] textures = {"stalker-bandit-2", "bandit", "rainbow-six-bandit", "clear-sky-bandit", "sniper", "stalker-bandit-2"};
        for (int variant = 0; variant < textures.length; variant++) {
            bandit.setVariant(variant);
            String path = renderer.getTextureLocation(bandit).getPath();
            assertEquals("textures/entity/bandit/" + textures[variant] + ".png", path);
            assertNotNull(getClass().getResource("/assets/tacz_bandits/" + path), path);
        }
        assertTrue(read("models/item/bandit_spawn_egg.json").contains("minecraft:item/template_spawn_egg"));
        assertTrue(read("lang/en_us.json").matches("(?s).*\"entity.tacz_bandits.bandit\".*\"item.tacz_bandits.bandit_spawn_egg\".*"));
    }

    private String read(String asset) throws Exception {
        return new String(getClass().getResourceAsStream("/assets/tacz_bandits/" + asset).readAllBytes());
    }
}
