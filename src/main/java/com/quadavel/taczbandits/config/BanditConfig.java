/*
 * Builds the common config spec for bandits, grouping spawning, aggression, glass and door
 * behaviour, and loot chances into separate sections. The static block creates the Common instance
 * and the spec in one configure call, so each value held by COMMON is bound to COMMON_SPEC and
 * reflects the file only once that spec has been registered and loaded.
 */
package com.quadavel.taczbandits.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class BanditConfig {
    public static final ModConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        // configure runs the Common constructor with the builder and then builds the spec; the
        // pair's left side is that Common instance and its right side the finished spec.
        final Pair<Common, ModConfigSpec> specPair = new ModConfigSpec.Builder().configure(Common::new);
        COMMON_SPEC = specPair.getRight();
        COMMON = specPair.getLeft();
    }

    public static class Common {
        public final ModConfigSpec.DoubleValue spawnChance;
        public final ModConfigSpec.BooleanValue hostileToMobs;
        public final ModConfigSpec.BooleanValue canBreakGlass;
        public final ModConfigSpec.BooleanValue canOpenDoors;
        public final ModConfigSpec.DoubleValue weaponDropChance;
        public final ModConfigSpec.DoubleValue weaponAttachmentChance;

        /**
         * Each push opens a section and the matching pop closes it, so a key's full path becomes,
         * for example, Spawning.spawnChance; a missing pop would nest every later key under the
         * wrong section.
         */
        public Common(ModConfigSpec.Builder builder) {
            builder.push("Spawning");
            // defineInRange bounds the value, so a number outside 0.0 to 1.0 in the file is not
            // used as written.
            spawnChance = builder.comment("Multiplier for bandit spawn chance (0.0 to 1.0, where 1.0 is 100% of the defined JSON weight)")
                    .defineInRange("spawnChance", 1.0, 0.0, 1.0);
            builder.pop();

            builder.push("AggroSettings");
            hostileToMobs = builder.comment("If true, Bandits will attack other hostile mobs (Monsters).")
                    .define("hostileToMobs", true);
            builder.pop();

            builder.push("BehaviorSettings");
            canBreakGlass = builder.comment("If true, Bandits will break glass blocks to shoot.")
                    .define("canBreakGlass", true);
            canOpenDoors = builder.comment("If true, Bandits will open doors.")
                    .define("canOpenDoors", true);
            builder.pop();

            builder.push("LootSettings");
            weaponDropChance = builder.comment("Chance for bandits to drop their weapons on death (0.0 to 1.0)")
                    .defineInRange("weaponDropChance", 0.05, 0.0, 1.0); // Default 5%
            // Shares the 0.0 to 1.0 bounds of the drop chance, with a default of 0.30.
            weaponAttachmentChance = builder.comment("Chance for bandits to spawn with weapon attachments (e.g. scopes, silencers)")
                    .defineInRange("weaponAttachmentChance", 0.30, 0.0, 1.0); // Default 30%
            builder.pop();
        }
    }
}
