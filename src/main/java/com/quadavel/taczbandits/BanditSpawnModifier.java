/*
 * Registers bandit spawns in overworld biomes and in biomes whose registry namespace is
 * wasteland_reborn, and does nothing in any other phase or biome. The spawn weight is read from
 * the common config each time a biome is modified, and a weight of zero adds no spawn entry. codec
 * hands back the codec the mod registers for this modifier.
 */
package com.quadavel.taczbandits;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.ForgeRegistries;

public record BanditSpawnModifier() implements BiomeModifier {

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Spawn entries go in during the ADD phase only, so a biome gets one bandit entry rather
        // than one per phase.
        if (phase == Phase.ADD) {
            boolean isOverworld = biome.is(BiomeTags.IS_OVERWORLD);
            boolean isWasteland = false;

            // Biomes added by the wasteland_reborn mod also get bandits
            ResourceLocation biomeName = ForgeRegistries.BIOMES.getKey(biome.value());
            // getKey can give null for a biome with no registry name, so the null check has to
            // come before the namespace comparison.
            if (biomeName != null && biomeName.getNamespace().equals("wasteland_reborn")) {
                isWasteland = true;
            }

            if (isOverworld || isWasteland) {
                int weight = TACZBanditsConfig.COMMON.spawnWeight.get();
                // Zero is the lowest value the config allows. Each entry is a MONSTER spawn with a
                // group size of 1 to 2 bandits.
                if (weight > 0) {
                    builder.getMobSpawnSettings().addSpawn(
                        MobCategory.MONSTER,
                        new MobSpawnSettings.SpawnerData(TACZBanditsMod.BANDIT.get(), weight, 1, 2)
                    );
                }
            }
        }
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        // The codec comes from the mod's registry entry rather than being built here, so it can
        // serialize this modifier.
        return TACZBanditsMod.BANDIT_SPAWN_MODIFIER.get();
    }
}
