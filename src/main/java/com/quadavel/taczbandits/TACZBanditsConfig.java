/*
 * Defines the mod's common config with three settings grouped under Spawning, Loot and AI. A
 * single configure call yields both the spec, which gets registered, and the Common holder whose
 * values are read at runtime, such as spawnWeight in the biome modifier.
 */
package com.quadavel.taczbandits;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class TACZBanditsConfig {
    public static final ModConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        // configure runs the Common constructor with a fresh builder and returns the filled holder
        // paired with the finished spec.
        Pair<Common, ModConfigSpec> specPair = new ModConfigSpec.Builder().configure(Common::new);
        COMMON_SPEC = specPair.getRight();
        COMMON = specPair.getLeft();
    }

    public static class Common {
        public final ModConfigSpec.DoubleValue weaponDropChance;
        public final ModConfigSpec.IntValue spawnWeight;
        public final ModConfigSpec.BooleanValue attackMobs;

        public Common(ModConfigSpec.Builder builder) {
            // Each push needs a matching pop before the next section opens, or later keys nest
            // inside this one.
            builder.push("Spawning");
            // Defaults to 3 and is clamped to 0–100. A value of 0 stops bandits from spawning
            // naturally.
            spawnWeight = builder.comment("Spawn weight of Bandits (Higher = more common)")
                    .defineInRange("spawnWeight", 3, 0, 100);
            builder.pop();

            builder.push("Loot");
            weaponDropChance = builder.comment("Chance for a Bandit to drop their weapon on death (0.0 to 1.0)")
                    .defineInRange("weaponDropChance", 0.05, 0.0, 1.0);
            builder.pop();

            builder.push("AI");
            attackMobs = builder.comment("Should Bandits attack other monsters (Zombies, Skeletons, etc.)?")
                    .define("attackMobs", true);
            builder.pop();
        }
    }
}
