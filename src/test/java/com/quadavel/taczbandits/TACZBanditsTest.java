package com.quadavel.taczbandits;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.quadavel.taczbandits.config.BanditConfig;
import com.quadavel.taczbandits.entity.BanditEntity;
import com.tacz.guns.api.item.*;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.entity.EntityKineticBullet;
import com.tacz.guns.init.ModItems;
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
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// One test a job (J1 to J12) through the mod as the loader loads it; each level's random gives one fixed value
class TACZBanditsTest {
    @TempDir
    static Path gameDir;
    private ServerLevel level;

    @BeforeAll
    static void load() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/tacz_bandits-common.toml"), "[LootSettings]\nweaponDropChance = 0.5\nweaponAttachmentChance = 7.0\n");
        ModLoader.load(TACZBanditsMod.class, Dist.CLIENT, gameDir);
    }

    // a bandit of the variant holding the gun (or none) at the origin, a player at the distance and a block at (x, 1, 0)
    private BanditEntity bandit(double random, int variant, String gun, double distance, Block block, int x) {
        level = new ServerLevel(new RandomSource() {
            public int nextInt(int bound) { return (int) (random * bound); }
            public float nextFloat() { return (float) random; }
            public double nextDouble() { return random; }
            public boolean nextBoolean() { return random < 0.5; }
            public long nextLong() { return 0; }
        }, Difficulty.NORMAL);
        BanditEntity bandit = put(TACZBanditsMod.BANDIT.get().create(level), 0);
        bandit.setVariant(variant);
        bandit.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(100);
        if (gun != null) {
            ItemStack stack = new ItemStack(ModItems.MODERN_KINETIC_GUN.get());
            ((IGun) stack.getItem()).setGunId(stack, ResourceLocation.parse("tacz:" + gun));
            bandit.setItemInHand(InteractionHand.MAIN_HAND, stack);
        }
        put(new Player(level), distance);
        level.setBlockAndUpdate(new BlockPos(x, 1, 0), block.defaultBlockState());
        return bandit;
    }

    private BanditEntity bandit(double random, int variant) { return bandit(random, variant, null, 0, Blocks.AIR, 0); }

    private <T extends Entity> T put(T entity, double x) {
        entity.setPos(x, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    private int shots(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
        }
        return (int) level.entities.stream().filter(EntityKineticBullet.class::isInstance).count();
    }

    private static String gun(ItemStack stack) {
        IGun gun = (IGun) stack.getItem();
        return gun.getGunId(stack).getPath() + " " + gun.getCurrentAmmoCount(stack)
                + Arrays.stream(AttachmentType.values()).map(slot -> gun.getAttachmentId(stack, slot)).filter(id -> !id.isEmpty()).toList();
    }

    @Test
    void loadingRegistersTheBanditItsEggAttributesPlacementAndClientOnlyRenderer() {
        EntityType<BanditEntity> type = TACZBanditsMod.BANDIT.get();
        DeferredSpawnEggItem egg = (DeferredSpawnEggItem) BuiltInRegistries.ITEM.get(ResourceLocation.parse("tacz_bandits:bandit_spawn_egg"));
        SpawnPlacements.Data placement = SpawnPlacements.DATA_BY_TYPE.get(type);
        assertEquals("MONSTER 0.6 1.95 8 16776960 0 {COMBAT=[], SPAWN_EGGS=[" + egg + "]} ON_GROUND MOTION_BLOCKING_NO_LEAVES OR", String.join(" ",
                "" + type.getCategory(), "" + type.getWidth(), "" + type.getHeight(), "" + type.clientTrackingRange(), "" + egg.getColor(0), "" + egg.getColor(1),
                "" + ModLoader.TAB_CONTENTS, "" + placement.placement(), "" + placement.heightmap(), "" + placement.operation()));
        assertEquals(List.of(40.0, 0.25, 64.0, 3.0), Arrays.stream(Attributes.values()).map(EntityAttributeCreationEvent.SUPPLIERS.get(type)::getValue).toList());
        assertEquals(Set.of(type), ModLoader.RENDERERS.keySet());
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        IEventBus bus = BusBuilder.builder().build();
        new TACZBanditsMod(bus, new ModContainer(TACZBanditsMod.MODID, gameDir));
        Map<EntityType<?>, EntityRendererProvider<?>> renderers = new HashMap<>();
        bus.post(new EntityRenderersEvent.RegisterRenderers(renderers));
        assertEquals(Map.of(), renderers);
    }

    @Test
    void theConfigIsReadFromItsFileAndAnOutOfRangeValueIsResetInIt() throws Exception {
        assertEquals(List.of(0.5, 0.3), List.of(BanditConfig.COMMON.weaponDropChance.get(), BanditConfig.COMMON.weaponAttachmentChance.get()));
        assertTrue(Files.readString(gameDir.resolve("config/tacz_bandits-common.toml")).contains("weaponAttachmentChance = 0.3"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void theTextureFollowsTheVariantAndTheClientAssetsAreShipped() throws Exception {
        EntityRenderer<BanditEntity> renderer = ((EntityRendererProvider<BanditEntity>) ModLoader.RENDERERS.get(TACZBanditsMod.BANDIT.get()))
                .create(new EntityRendererProvider.Context());
        BanditEntity bandit = bandit(0, 0);
        for (String texture : new String[] {"stalker-bandit-2", "bandit", "rainbow-six-bandit", "clear-sky-bandit", "sniper", "stalker-bandit-2"}) {
            String path = renderer.getTextureLocation(bandit).getPath();
            assertEquals("textures/entity/bandit/" + texture + ".png", path);
            assertNotNull(getClass().getResource("/assets/tacz_bandits/" + path));
            bandit.setVariant(bandit.getVariant() + 1);
        }
        assertNotNull(getClass().getResource("/assets/tacz_bandits/lang/en_us.json"));
        assertNotNull(getClass().getResource("/assets/tacz_bandits/models/item/bandit_spawn_egg.json"));
    }

    @Test
    void theBiomeModifiersSpawnerIsTheBanditWhichSpawnsOnGroundBelowSpawnChanceUnlessPeaceful() {
        String type = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/data/tacz_bandits/neoforge/biome_modifier/add_bandits.json")))
                .getAsJsonObject().getAsJsonObject("spawners").get("type").getAsString();
        assertSame(TACZBanditsMod.BANDIT.get(), BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(type)));
        BanditConfig.COMMON.spawnChance.set(0.5);
        for (Object[] spawn : new Object[][] {{0.5, Blocks.STONE, true}, {0.6, Blocks.STONE, false}, {0.5, Blocks.AIR, false}}) {
            bandit((double) spawn[0], 0, null, 0, (Block) spawn[1], 0);
            assertEquals(spawn[2], SpawnPlacements.checkSpawnRules(TACZBanditsMod.BANDIT.get(), level, MobSpawnType.NATURAL, new BlockPos(0, 2, 0), level.random));
        }
        assertFalse(BanditEntity.checkBanditSpawnRules(null, new ServerLevel(level.random, Difficulty.PEACEFUL), MobSpawnType.SPAWNER, null, level.random));
        BanditConfig.COMMON.spawnChance.set(1.0);
    }

    @Test
    void finalizeSpawnRollsTheVariantHealthAndFollowRangeThenArms() {
        BanditConfig.COMMON.weaponAttachmentChance.set(0.0);
        for (String band : new String[] {"0.0 3 40.0 40.0 64.0 rpg7 1[]", "0.01 2 50.0 50.0 64.0 rpk 45[]", "0.06 4 30.0 30.0 80.0 m700 5[]",
                "0.16 0 40.0 40.0 64.0 m4a1 30[]"}) {
            BanditEntity bandit = bandit(Double.parseDouble(band.split(" ")[0]), 1);
            bandit.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(64);
            bandit.finalizeSpawn(level, new DifficultyInstance(), MobSpawnType.NATURAL, null);
            assertEquals(band, band.split(" ")[0] + " " + bandit.getVariant() + " " + bandit.getHealth() + " " + bandit.getMaxHealth() + " " + bandit.getAttributeValue(Attributes.FOLLOW_RANGE)
                    + " " + gun(bandit.getMainHandItem()));
        }
        BanditConfig.COMMON.weaponAttachmentChance.set(0.3);
    }

    @Test
    void serverTicksArmTheVariantsGunOrItsFallbackWithAFullMagazineAndTheAttachmentsItAllows() {
        for (String arming : new String[] {"0.1 4 m700 5[tacz:scope_lpvo_1_6, tacz:muzzle_silencer_knight_qd]", "0.5 4 m700 5[]",
                "0.1 0 ak47 30[tacz:sight_coyote, tacz:muzzle_silencer_knight_qd]", "0.95 1 ak47 30[]"}) {
            BanditEntity bandit = bandit(Double.parseDouble(arming.split(" ")[0]), arming.split(" ")[1].charAt(0) - '0');
            bandit.tick();
            assertEquals(arming.split(" ", 3)[2], gun(bandit.getMainHandItem()));
            assertTrue(((IGun) bandit.getMainHandItem().getItem()).hasBulletInBarrel(bandit.getMainHandItem()));
            assertEquals(0, bandit.getEquipmentDropChance(EquipmentSlot.MAINHAND));
        }
        BanditEntity client = TACZBanditsMod.BANDIT.get().create(new Level(true, level.random));
        client.tick();
        assertTrue(client.getMainHandItem().isEmpty());
    }

    @Test
    void deathDropsRpgLootByRollOrACopyOfTheHeldGunByWeaponDropChance() {
        for (String death : new String[] {"3 0.005 0 [rpg7 1[], 1 tacz:rpg_rocket]", "3 0.03 1 [1 tacz:rpg_rocket]", "0 0.5 1 [deagle_golden 7[]]", "0 0.5 0 []"}) {
            String[] word = death.split(" ", 4);
            BanditConfig.COMMON.weaponDropChance.set(Double.parseDouble(word[2]));
            BanditEntity bandit = bandit(Double.parseDouble(word[1]), word[0].charAt(0) - '0');
            bandit.tick();
            bandit.die(new DamageSource());
            assertEquals(word[3], level.entities.stream().filter(ItemEntity.class::isInstance).map(entity -> ((ItemEntity) entity).getItem())
                    .map(drop -> drop.getItem() instanceof IGun ? gun(drop) : drop.getCount() + " " + ((IAmmo) drop.getItem()).getAmmoId(drop)).toList().toString());
        }
        BanditConfig.COMMON.weaponDropChance.set(0.5);
    }

    @Test
    void savesTheVariantAndKeepsItWhenTheTagLacksIt() {
        CompoundTag tag = new CompoundTag();
        bandit(0, 4).addAdditionalSaveData(tag);
        BanditEntity loaded = bandit(0, 2);
        loaded.readAdditionalSaveData(tag);
        loaded.readAdditionalSaveData(new CompoundTag());
        assertEquals(4, loaded.getVariant());
    }

    @Test
    void opensDoorsAndTargetsMonstersOnlyAsTheConfigSaysAndNeverBandits() {
        for (boolean on : new boolean[] {false, true}) {
            BanditConfig.COMMON.canOpenDoors.set(on);
            BanditConfig.COMMON.hostileToMobs.set(on);
            BanditEntity bandit = bandit(0, 0, "ak47", 300, Blocks.AIR, 0);
            assertEquals(on, bandit.goalSelector.getAvailableGoals().stream().anyMatch(goal -> goal.goal().getClass().getSimpleName().equals("OpenDoorGoal")));
            assertEquals(on, ((GroundPathNavigation) bandit.getNavigation()).canOpenDoors());
            put(TACZBanditsMod.BANDIT.get().create(level), 5);
            LivingEntity zombie = put(EntityType.ZOMBIE.create(level), 10);
            level.tick();
            assertSame(on ? zombie : null, bandit.getTarget());
        }
        BanditEntity bandit = bandit(0, 0, "ak47", 300, Blocks.AIR, 0);
        LivingEntity golem = put(EntityType.IRON_GOLEM.create(level), 20);
        level.tick();
        assertSame(golem, bandit.getTarget());
    }

    @Test
    void seesThroughGlassButNotStoneAndAlwaysWithAnRpg() {
        assertTrue(bandit(0, 0, "ak47", 20, Blocks.GLASS, 10).hasLineOfSight(level.entities.get(1)));
        assertFalse(bandit(0, 0, "ak47", 20, Blocks.STONE, 10).hasLineOfSight(level.entities.get(1)));
        assertTrue(bandit(0, 0, "rpg7", 20, Blocks.STONE, 10).hasLineOfSight(level.entities.get(1)));
    }

    @Test
    void shootsAfterFiveTicksInSightWithinSixDegreesThenWaitsByGunBreakingGlassOnlyWithCanBreakGlass() {
        for (String gun : new String[] {"m249 4 0.1 true", "deagle 27 0.9 true", "rpg7 81 0.1 false", "glock_17 17 0.9 false"}) {
            String[] word = gun.split(" ");
            BanditConfig.COMMON.canBreakGlass.set(word[3].equals("true"));
            bandit(Double.parseDouble(word[2]), 0, word[0], 20, Blocks.GLASS, 10);
            assertEquals(List.of(0, 1, 2), List.of(shots(4), shots(Integer.parseInt(word[1])), shots(1)), gun);
            EntityKineticBullet bullet = (EntityKineticBullet) level.entities.get(2);
            assertEquals(word[2].equals("0.1") ? -90.6 : -85.2, bullet.yaw, 0.01);
            assertTrue(bullet.shooter == level.entities.get(0) && level.getBlockState(new BlockPos(10, 1, 0)).isAir() == word[3].equals("true"));
        }
        BanditConfig.COMMON.canBreakGlass.set(true);
        bandit(0.5, 0, "rpg7", 20, Blocks.STONE, 2);
        assertEquals(0, shots(10));
    }

    @Test
    void movesByGunAndDistance() {
        for (String row : new String[] {"3 rpg7 20 -4 1.0", "3 rpg7 30 null", "3 rpg7 40 40 1.0", "4 m700 10 -4 1.2", "4 m700 80 80 1.0", "0 ak47 40 40 1.2",
                "0 ak47 20 20 1.0"}) {
            String[] word = row.split(" ", 4);
            BanditEntity bandit = bandit(0, word[0].charAt(0) - '0', word[1], Integer.parseInt(word[2]), Blocks.STONE, row.startsWith("3 rpg7 2") ? 5 : -9);
            level.tick();
            var to = bandit.getNavigation().target;
            assertEquals(word[3], to == null ? "null" : Math.round(to.x) + " " + bandit.getNavigation().speedModifier, row);
        }
    }
}
