// The start: loads the mod as single player does, builds a world, puts a bandit in it and prints what each job did

import com.google.gson.*;
import com.quadavel.taczbandits.TACZBanditsMod;
import com.quadavel.taczbandits.entity.BanditEntity;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.entity.EntityKineticBullet;
import java.io.InputStreamReader;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

public class BanditExample {
    public static void main(String[] args) throws Exception {
        // Defaults are seed 1, a player target, 20 blocks and no wall. arraycopy overwrites only
        // the first args.length entries, so the arguments 7 zombie keep 20 and none, while a fifth
        // argument throws ArrayIndexOutOfBoundsException.
        String[] option = {"1", "player", "20", "none"};
        System.arraycopy(args, 0, option, 0, args.length);
        // A distance that is not an integer throws NumberFormatException before anything loads.
        int distance = Integer.parseInt(option[2]);

        ModLoader.load(TACZBanditsMod.class, Dist.CLIENT, Path.of("run"));
        EntityType<BanditEntity> type = TACZBanditsMod.BANDIT.get();
        var egg = TACZBanditsMod.BANDIT_SPAWN_EGG.get();
        // The config is read only after ModLoader.load, and Files.readString throws if the file is
        // not there at that point.
        Path config = Path.of("run/config/tacz_bandits-common.toml").toAbsolutePath();
        System.out.printf("== Load%nentity %s, item %s%nconfig %s:%n%s", BuiltInRegistries.ENTITY_TYPE.getKey(type), BuiltInRegistries.ITEM.getKey(egg),
                config, Files.readString(config));
        ModLoader.TAB_CONTENTS.forEach((tab, items) -> System.out.println("tab " + tab + ": " + items.stream().map(BuiltInRegistries.ITEM::getKey).toList()));
        System.out.println("attributes " + EntityAttributeCreationEvent.SUPPLIERS.get(type).values());
        EntityRenderer renderer = ModLoader.RENDERERS.get(type).create(new EntityRendererProvider.Context());
        // The first option seeds this level's RandomSource, and the spawn checks below draw from
        // it too.
        ServerLevel level = new ServerLevel(RandomSource.create(Long.parseLong(option[0])), Difficulty.NORMAL);
        BanditEntity bandit = type.create(level);
        // Walks variants 0 to 5 and looks up each texture path under /assets/tacz_bandits on the
        // classpath. The test expects variant 5 to use the same texture as 0.
        for (int variant = 0; variant <= 5; variant++) {
            bandit.setVariant(variant);
            String texture = renderer.getTextureLocation(bandit).getPath();
            System.out.println("variant " + variant + " texture " + texture + ", on the classpath: "
                    + (BanditExample.class.getResource("/assets/tacz_bandits/" + texture) != null));
        }

        // getResourceAsStream gives null when the JSON is missing from the classpath, and the
        // InputStreamReader constructor then throws.
        JsonObject modifier = JsonParser.parseReader(new InputStreamReader(BanditExample.class.getResourceAsStream(
                "/data/tacz_bandits/neoforge/biome_modifier/add_bandits.json"))).getAsJsonObject();
        JsonObject spawner = modifier.getAsJsonObject("spawners");
        System.out.println("== Natural spawning\nbiomes " + modifier.get("biomes") + ", spawner " + spawner + ", its type is the bandit: "
                + (BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(spawner.get("type").getAsString())) == type));
        for (Difficulty difficulty : Difficulty.values()) {
            // Each difficulty gets a fresh level with one stone block under the origin. It shares
            // the main random, so the draws continue one sequence.
            ServerLevel spawnLevel = new ServerLevel(level.random, difficulty);
            spawnLevel.setBlockAndUpdate(new BlockPos(0, -1, 0), Blocks.STONE.defaultBlockState());
            // The values from ints(100) are ignored; the stream only runs checkSpawnRules 100
            // times at the origin and counts the passes.
            long passed = level.random.ints(100).filter(i -> SpawnPlacements.checkSpawnRules(type, spawnLevel, MobSpawnType.NATURAL,
                    new BlockPos(0, 0, 0), level.random)).count();
            System.out.println("spawn checks on stone, " + difficulty + ": " + passed + " of 100 pass");
        }

        level.addFreshEntity(bandit);
        // The bandit is added first, then finalizeSpawn rolls its variant, health, follow range
        // and gun, as the finalizeSpawn test checks.
        bandit.finalizeSpawn(level, new DifficultyInstance(), MobSpawnType.NATURAL, null);
        ItemStack gun = bandit.getMainHandItem();
        IGun iGun = (IGun) gun.getItem();
        System.out.printf("== Spawn setup%nvariant %d, health %s of %s, follow range %s, gun %s, ammo %d, bullet in barrel %s, attachments %s%n",
                bandit.getVariant(), bandit.getHealth(), bandit.getMaxHealth(), bandit.getAttributeValue(Attributes.FOLLOW_RANGE), iGun.getGunId(gun),
                iGun.getCurrentAmmoCount(gun), iGun.hasBulletInBarrel(gun),
                Arrays.stream(AttachmentType.values()).map(slot -> iGun.getAttachmentId(gun, slot)).filter(id -> !id.isEmpty()).toList());

        LivingEntity target = switch (option[1]) {
            case "zombie" -> EntityType.ZOMBIE.create(level);
            case "golem" -> EntityType.IRON_GOLEM.create(level);
            case "bandit" -> type.create(level);
            default -> new Player(level);
        };
        target.setPos(distance, 0, 0);
        level.addFreshEntity(target);
        // A wall name other than glass, stone or none gives null, and the loop below then throws
        // on wall.defaultBlockState().
        Block wall = Map.of("glass", Blocks.GLASS, "stone", Blocks.STONE, "none", Blocks.AIR).get(option[3]);
        // One loop lays a stone floor at y -1 over x -8 to distance+8 and z -12 to 12, plus a 5 by
        // 5 wall at x distance/2, y 0 to 4, z -2 to 2. For distance 20 it runs 925 times, the
        // floor reaches x 28, and each wall block at x 10 is set 37 times to the same state.
        for (int i = 0; i < 25 * (distance + 17); i++) {
            level.setBlockAndUpdate(new BlockPos(i / 25 - 8, -1, i % 25 - 12), Blocks.STONE.defaultBlockState());
            level.setBlockAndUpdate(new BlockPos(distance / 2, i % 5, i % 25 / 5 - 2), wall.defaultBlockState());
        }
        System.out.println("== Combat: " + option[1] + " at " + distance + " blocks, wall " + option[3]);
        // seen keeps the last printed status, so a tick prints only when the target, navigation or
        // broken count changes.
        String seen = "";
        // entities holds the list size before each tick. Everything appended during that tick is
        // cast as a bullet, so any other entity added then would throw ClassCastException.
        for (int tick = 1, entities = level.entities.size(); tick <= 200; tick++, entities = level.entities.size()) {
            level.tick();
            for (Entity shot : level.entities.subList(entities, level.entities.size())) {
                System.out.printf("tick %d: shot, pitch %.2f, yaw %.2f%n", tick, ((EntityKineticBullet) shot).pitch, ((EntityKineticBullet) shot).yaw);
            }
            var to = bandit.getNavigation().target;
            String now = "target " + (bandit.getTarget() == null ? "none" : bandit.getTarget().getClass().getSimpleName()) + ", navigation to "
                    + (to == null ? "none" : Math.round(to.x) + ", " + Math.round(to.z) + " at speed " + bandit.getNavigation().speedModifier)
                    + ", wall blocks broken " + java.util.stream.IntStream.range(0, wall == Blocks.AIR ? 0 : 25)
                    .filter(i -> level.getBlockState(new BlockPos(distance / 2, i % 5, i / 5 - 2)).isAir()).count();
            if (!now.equals(seen)) {
                System.out.println("tick " + tick + ": " + (seen = now));
            }
        }

        // Taken before die, so the sublist below holds exactly what dying added.
        int before = level.entities.size();
        bandit.die(new DamageSource());
        CompoundTag tag = new CompoundTag();
        // Saves into a tag and reads it into a fresh bandit to show the variant survives the round
        // trip.
        bandit.addAdditionalSaveData(tag);
        BanditEntity loaded = type.create(level);
        loaded.readAdditionalSaveData(tag);
        System.out.println("== Death loot " + level.entities.subList(before, level.entities.size()).stream().map(drop -> ((ItemEntity) drop).getItem())
                .map(drop -> drop.getCount() + " x " + drop.getTag()).toList() + "\n== Saved " + tag + ", loaded variant " + loaded.getVariant());
    }
}
