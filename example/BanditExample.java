// The start: does the host's part (loads the mod as single player does, builds a world, puts a bandit in it) and prints what each job did.
// Arguments, all optional: seed=1 target=player|zombie|golem|bandit distance=20 wall=none|glass|stone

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
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;

public class BanditExample {
    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>(Map.of("seed", "1", "target", "player", "distance", "20", "wall", "none"));
        Arrays.stream(args).map(arg -> arg.split("=", 2)).forEach(option -> options.put(option[0], option[1]));
        int distance = Integer.parseInt(options.get("distance"));

        ModLoader.load(TACZBanditsMod.class, Dist.CLIENT, Path.of("run"));
        EntityType<BanditEntity> type = TACZBanditsMod.BANDIT.get();
        DeferredSpawnEggItem egg = (DeferredSpawnEggItem) TACZBanditsMod.BANDIT_SPAWN_EGG.get();
        System.out.printf("== Load%nentity %s: %s, %.1f x %.2f, tracking range %d%nitem %s: colours %06X %06X%n",
                BuiltInRegistries.ENTITY_TYPE.getKey(type), type.getCategory(), type.getWidth(), type.getHeight(), type.clientTrackingRange(),
                BuiltInRegistries.ITEM.getKey(egg), egg.getColor(0), egg.getColor(1));
        Path config = Path.of("run/config/tacz_bandits-common.toml").toAbsolutePath();
        System.out.println("config " + config + ":\n" + Files.readString(config));
        for (Attributes attribute : Attributes.values()) {
            System.out.println("attribute " + attribute + " " + DefaultAttributes.getSupplier(type).getValue(attribute));
        }
        SpawnPlacements.Data placement = SpawnPlacements.DATA_BY_TYPE.get(type);
        System.out.println("spawn placement " + placement.placement() + ", " + placement.heightmap() + ", " + placement.operation());
        for (CreativeModeTabs tab : CreativeModeTabs.values()) {
            System.out.println("tab " + tab + ": " + ModLoader.TAB_CONTENTS.get(tab).stream().map(BuiltInRegistries.ITEM::getKey).toList());
        }
        @SuppressWarnings("unchecked")
        EntityRenderer<BanditEntity> renderer = ((EntityRendererProvider<BanditEntity>) ModLoader.RENDERERS.get(type))
                .create(new EntityRendererProvider.Context());
        ServerLevel level = new ServerLevel(RandomSource.create(Long.parseLong(options.get("seed"))), Difficulty.NORMAL);
        BanditEntity bandit = type.create(level);
        for (int variant = 0; variant <= 5; variant++) {
            bandit.setVariant(variant);
            ResourceLocation texture = renderer.getTextureLocation(bandit);
            System.out.println("variant " + variant + ": " + texture + ", on the classpath: "
                    + (BanditExample.class.getResource("/assets/tacz_bandits/" + texture.getPath()) != null));
        }

        JsonObject modifier = JsonParser.parseReader(new InputStreamReader(BanditExample.class.getResourceAsStream(
                "/data/tacz_bandits/neoforge/biome_modifier/add_bandits.json"))).getAsJsonObject();
        JsonObject spawner = modifier.getAsJsonObject("spawners");
        System.out.println("== Natural spawning\nbiomes " + modifier.get("biomes") + ", spawner " + spawner + ", its type is the bandit: "
                + (BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(spawner.get("type").getAsString())) == type));
        for (Difficulty difficulty : Difficulty.values()) {
            ServerLevel spawnLevel = new ServerLevel(level.random, difficulty);
            spawnLevel.setBlockAndUpdate(new BlockPos(0, -1, 0), Blocks.STONE.defaultBlockState());
            int passed = 0;
            for (int i = 0; i < 100; i++) {
                passed += SpawnPlacements.checkSpawnRules(type, spawnLevel, MobSpawnType.NATURAL, new BlockPos(0, 0, 0), level.random) ? 1 : 0;
            }
            System.out.println("spawn checks on stone, " + difficulty + ": " + passed + " of 100 pass");
        }

        level.addFreshEntity(bandit);
        bandit.finalizeSpawn(level, new DifficultyInstance(), MobSpawnType.NATURAL, null);
        ItemStack gun = bandit.getMainHandItem();
        IGun iGun = (IGun) gun.getItem();
        System.out.printf("== Spawn setup%nvariant %d, health %.0f of %.0f, follow range %.0f, gun %s, ammo %d, bullet in barrel %s, attachments %s%n",
                bandit.getVariant(), bandit.getHealth(), bandit.getMaxHealth(), bandit.getAttributeValue(Attributes.FOLLOW_RANGE), iGun.getGunId(gun),
                iGun.getCurrentAmmoCount(gun), iGun.hasBulletInBarrel(gun),
                Arrays.stream(AttachmentType.values()).map(slot -> iGun.getAttachmentId(gun, slot)).filter(id -> !id.isEmpty()).toList());

        LivingEntity target = switch (options.get("target")) {
            case "zombie" -> EntityType.ZOMBIE.create(level);
            case "golem" -> EntityType.IRON_GOLEM.create(level);
            case "bandit" -> type.create(level);
            default -> new Player(level);
        };
        target.setPos(distance, 0, 0);
        level.addFreshEntity(target);
        BlockState wall = Map.of("glass", Blocks.GLASS, "stone", Blocks.STONE, "none", Blocks.AIR).get(options.get("wall")).defaultBlockState();
        List<BlockPos> blocks = new ArrayList<>();
        for (int x = -8; x <= distance + 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.setBlockAndUpdate(new BlockPos(x, -1, z), Blocks.STONE.defaultBlockState());
            }
        }
        for (int i = 0; i < 20; i++) {
            blocks.add(new BlockPos(distance / 2, i / 5, i % 5 - 2));
            level.setBlockAndUpdate(blocks.get(i), wall);
        }
        System.out.println("== Combat: " + options.get("target") + " at " + distance + " blocks, wall " + options.get("wall"));
        String destination = "";
        LivingEntity chosen = null;
        for (int tick = 1, bullets = 0; tick <= 200; tick++) {
            level.tick();
            if (bandit.getTarget() != chosen) {
                chosen = bandit.getTarget();
                System.out.println("tick " + tick + ": target " + (chosen == null ? "none" : chosen.getClass().getSimpleName()));
            }
            List<Entity> shots = level.entities.stream().filter(EntityKineticBullet.class::isInstance).toList();
            for (Entity shot : shots.subList(bullets, bullets = shots.size())) {
                System.out.printf("tick %d: shot, pitch %.2f, yaw %.2f%n", tick, ((EntityKineticBullet) shot).pitch, ((EntityKineticBullet) shot).yaw);
            }
            for (BlockPos pos : List.copyOf(blocks)) {
                if (level.getBlockState(pos) != wall && blocks.remove(pos)) {
                    System.out.println("tick " + tick + ": block broken at " + pos);
                }
            }
            String now = bandit.getNavigation().target + " at speed " + bandit.getNavigation().speedModifier;
            if (!now.equals(destination)) {
                System.out.println("tick " + tick + ": navigation to " + (destination = now));
            }
        }

        int before = level.entities.size();
        bandit.die(new DamageSource());
        System.out.println("== Death loot: " + level.entities.subList(before, level.entities.size()).stream()
                .map(drop -> ((ItemEntity) drop).getItem().getCount() + " x " + ((ItemEntity) drop).getItem().getTag()).toList());
        CompoundTag tag = new CompoundTag();
        bandit.addAdditionalSaveData(tag);
        BanditEntity loaded = type.create(level);
        loaded.readAdditionalSaveData(tag);
        System.out.println("== Save and load: saved " + tag + ", loaded variant " + loaded.getVariant());
    }
}
