/*
 * Loads the mod once into a temporary game folder that holds a hand-written config, then checks
 * registration, config correction, textures, spawn rules, arming on spawn and on tick, loot,
 * saving, targeting, line of sight, shooting and movement. Tests build their level through
 * bandit(), whose RandomSource returns one fixed value for every draw, so each roll in a CSV row
 * picks its outcome directly. bandit() adds the bandit first and the player second, so
 * level.entities index 0 and 1 are those two, and later entries are what ticks add.
 * BanditConfig.COMMON is static and shared, so several tests set the values they rely on before
 * building their bandit.
 */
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
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.*;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class TACZBanditsTest {
    /**
     * Static, so JUnit creates one folder for the whole class before load() runs, and every test
     * shares the mod loaded into it.
     */
    @TempDir
    static Path gameDir;
    /**
     * Captured right after loading and before any test calls set(), so it holds what was read from
     * the file.
     */
    static List<Object> loadedConfig;
    private ServerLevel level;

    @BeforeAll
    static void load() throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // weaponDropChance 0.5 is kept as written. The config test expects weaponAttachmentChance
        // 7.0 to come back as 0.3, both in memory and in the file.
        Files.writeString(gameDir.resolve("config/tacz_bandits-common.toml"), "[LootSettings]\nweaponDropChance = 0.5\nweaponAttachmentChance = 7.0\n");
        ModLoader.load(TACZBanditsMod.class, Dist.CLIENT, gameDir);
        loadedConfig = List.of(BanditConfig.COMMON.weaponDropChance.get(), BanditConfig.COMMON.weaponAttachmentChance.get());
    }

    /**
     * Every draw returns the same value. nextInt(bound) truncates random*bound, so
     * fixed(0.16).nextInt(100) is 16. nextBoolean is true below 0.5, and nextLong is always 0.
     */
    private static RandomSource fixed(double random) {
        return new RandomSource() {
            public int nextInt(int bound) { return (int) (random * bound); }
            public float nextFloat() { return (float) random; }
            public double nextDouble() { return random; }
            public boolean nextBoolean() { return random < 0.5; }
            public long nextLong() { return 0; }
        };
    }

    /**
     * Replaces level on each call, so a test that calls it twice works only with the second level
     * afterwards.
     */
    private BanditEntity bandit(double random, int variant, String gun, double distance, Block block, int x) {
        level = new ServerLevel(fixed(random), Difficulty.NORMAL);
        BanditEntity bandit = put(TACZBanditsMod.BANDIT.get().create(level), 0);
        bandit.setVariant(variant);
        // Follow range is raised to 100; the door test's player, 300 blocks away, lies well beyond
        // it.
        bandit.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(100);
        // With gun null the hand stays empty, which the tick and loot tests rely on to watch the
        // bandit arm itself.
        if (gun != null) {
            ItemStack stack = new ItemStack(ModItems.MODERN_KINETIC_GUN.get());
            ((IGun) stack.getItem()).setGunId(stack, ResourceLocation.parse("tacz:" + gun));
            bandit.setItemInHand(InteractionHand.MAIN_HAND, stack);
        }
        put(new Player(level), distance);
        // The block goes at height 1 and x on the line between the two entities; the default
        // Blocks.AIR at x 0 puts no obstacle there.
        level.setBlockAndUpdate(new BlockPos(x, 1, 0), block.defaultBlockState());
        return bandit;
    }

    /**
     * No gun and no obstacle, and the player stands at x 0 beside the bandit.
     */
    private BanditEntity bandit(double random, int variant) { return bandit(random, variant, null, 0, Blocks.AIR, 0); }

    private <T extends Entity> T put(T entity, double x) {
        entity.setPos(x, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Counts every bullet in the level, not only new ones, so successive calls give running
     * totals.
     */
    private int shots(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
        }
        return (int) level.entities.stream().filter(EntityKineticBullet.class::isInstance).count();
    }

    /**
     * Formats a gun as path, rounds, barrel flag and filled attachment slots, for example m700 5
     * true[].
     */
    private static String gun(ItemStack stack) {
        IGun gun = (IGun) stack.getItem();
        return gun.getGunId(stack).getPath() + " " + gun.getCurrentAmmoCount(stack) + " " + gun.hasBulletInBarrel(stack)
                + Arrays.stream(AttachmentType.values()).map(slot -> gun.getAttachmentId(stack, slot)).filter(id -> !id.isEmpty()).toList();
    }

    @Test
    void loadingRegistersTheBanditItsEggAttributesPlacementAndClientOnlyRenderer() {
        EntityType<BanditEntity> type = TACZBanditsMod.BANDIT.get();
        DeferredSpawnEggItem egg = (DeferredSpawnEggItem) BuiltInRegistries.ITEM.get(ResourceLocation.parse("tacz_bandits:bandit_spawn_egg"));
        SpawnPlacements.Data placement = SpawnPlacements.DATA_BY_TYPE.get(type);
        // The egg's colours are 0xFFFF00 and 0. COMBAT stays empty, and SPAWN_EGGS holds only the
        // egg.
        assertEquals(List.of(MobCategory.MONSTER, 0.6F, 1.95F, 8, 0xFFFF00, 0, "{COMBAT=[], SPAWN_EGGS=[" + egg + "]}", "ON_GROUND MOTION_BLOCKING_NO_LEAVES OR"),
                List.of(type.getCategory(), type.getWidth(), type.getHeight(), type.clientTrackingRange(), egg.getColor(0), egg.getColor(1),
                        ModLoader.TAB_CONTENTS.toString(), placement.placement() + " " + placement.heightmap() + " " + placement.operation()));
        assertEquals(List.of(40.0, 0.25, 64.0, 3.0), Arrays.stream(Attributes.values()).map(EntityAttributeCreationEvent.SUPPLIERS.get(type)::getValue).toList());
        // Builds the mod again with a dedicated-server dist on a fresh bus; posting
        // RegisterRenderers must then register no renderer.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        var bus = BusBuilder.builder().build();
        new TACZBanditsMod(bus, new ModContainer(TACZBanditsMod.MODID, gameDir));
        var renderers = new HashMap<EntityType<?>, EntityRendererProvider<?>>();
        bus.post(new EntityRenderersEvent.RegisterRenderers(renderers));
        assertEquals(Map.of(), renderers);
    }

    @Test
    void theConfigIsReadFromItsFileAndAnOutOfRangeValueIsResetInIt() throws Exception {
        // 0.5 comes straight from the file and 0.3 replaces the out-of-range 7.0. spawnWeight,
        // which the written file lacks, reads 3.
        assertEquals(List.of(0.5, 0.3), loadedConfig);
        assertEquals(3, TACZBanditsConfig.COMMON.spawnWeight.get());
        assertTrue(Files.readString(gameDir.resolve("config/tacz_bandits-common.toml")).contains("weaponAttachmentChance = 0.3"));
    }

    @ParameterizedTest
    @CsvSource({"0, stalker-bandit-2", "1, bandit", "2, rainbow-six-bandit", "3, clear-sky-bandit", "4, sniper", "5, stalker-bandit-2"})
    void theTextureFollowsTheVariantAndIsShipped(int variant, String texture) {
        EntityRenderer renderer = ModLoader.RENDERERS.get(TACZBanditsMod.BANDIT.get()).create(new EntityRendererProvider.Context());
        String path = renderer.getTextureLocation(bandit(0, variant)).getPath();
        assertEquals("textures/entity/bandit/" + texture + ".png", path);
        assertNotNull(getClass().getResource("/assets/tacz_bandits/" + path));
    }

    @ParameterizedTest
    @CsvSource({"0.5, NORMAL, true, true", "0.6, NORMAL, true, false", "0.5, PEACEFUL, true, false", "0.5, NORMAL, false, false"})
    void theBiomeModifiersSpawnerIsTheBanditWhichSpawnsOnGroundWithinSpawnChanceUnlessPeaceful(double roll, Difficulty difficulty, boolean ground, boolean spawns) {
        String type = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/data/tacz_bandits/neoforge/biome_modifier/add_bandits.json")))
                .getAsJsonObject().getAsJsonObject("spawners").get("type").getAsString();
        assertSame(TACZBanditsMod.BANDIT.get(), BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(type)));
        BanditConfig.COMMON.spawnChance.set(0.5);
        level = new ServerLevel(fixed(roll), difficulty);
        level.setBlockAndUpdate(new BlockPos(0, 1, 0), (ground ? Blocks.STONE : Blocks.AIR).defaultBlockState());
        assertEquals(spawns, SpawnPlacements.checkSpawnRules(TACZBanditsMod.BANDIT.get(), level, MobSpawnType.NATURAL, new BlockPos(0, 2, 0), level.random));
    }

    @ParameterizedTest
    @CsvSource({"0.0, 3, 40, 100, rpg7 1 true[]", "0.01, 2, 50, 100, rpk 45 true[]", "0.06, 4, 30, 80, m700 5 true[]", "0.16, 0, 40, 100, m4a1 30 true[]"})
    void finalizeSpawnRollsTheVariantHealthAndFollowRangeThenArms(double roll, int variant, float health, double range, String gun) {
        BanditConfig.COMMON.weaponAttachmentChance.set(0.0);
        // The variant 1 set here is replaced by the roll in finalizeSpawn.
        BanditEntity bandit = bandit(roll, 1);
        bandit.finalizeSpawn(level, new DifficultyInstance(), MobSpawnType.NATURAL, null);
        assertEquals(List.of(variant, health, health, range, gun), List.of(bandit.getVariant(), bandit.getHealth(), bandit.getMaxHealth(),
                bandit.getAttributeValue(Attributes.FOLLOW_RANGE), gun(bandit.getMainHandItem())));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {"0.1|4|m700 5 true[tacz:scope_lpvo_1_6, tacz:muzzle_silencer_knight_qd]", "0.5|4|m700 5 true[]",
            "0.1|0|ak47 30 true[tacz:sight_coyote, tacz:muzzle_silencer_knight_qd]", "0.95|1|ak47 30 true[]"})
    void serverTicksArmTheVariantsGunOrItsFallbackWithAFullMagazineAndTheAttachmentsItAllows(double roll, int variant, String gun) {
        BanditConfig.COMMON.weaponAttachmentChance.set(0.3);
        BanditEntity bandit = bandit(roll, variant);
        bandit.tick();
        assertEquals(gun, gun(bandit.getMainHandItem()));
        // A Level built with true stands for the client side, and ticking there must leave the
        // hand empty.
        BanditEntity client = TACZBanditsMod.BANDIT.get().create(new Level(true, level.random));
        client.tick();
        assertTrue(client.getMainHandItem().isEmpty());
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {"3|0.005|0|[rpg7 1 true[], 1 tacz:rpg_rocket]", "3|0.5|1|[]", "0|0.5|1|[deagle_golden 7 true[]]", "0|0.5|0|[]"})
    void deathDropsRpgLootByRollOrACopyOfTheHeldGunByWeaponDropChance(int variant, double roll, double weaponDropChance, String drops) {
        BanditConfig.COMMON.weaponDropChance.set(weaponDropChance);
        BanditEntity bandit = bandit(roll, variant);
        bandit.tick();
        bandit.die(new DamageSource());
        assertEquals(drops, level.entities.stream().filter(ItemEntity.class::isInstance).map(entity -> ((ItemEntity) entity).getItem())
                .map(drop -> drop.getItem() instanceof IGun ? gun(drop) : drop.getCount() + " " + ((IAmmo) drop.getItem()).getAmmoId(drop)).toList().toString());
    }

    @Test
    void savesTheVariantAndKeepsItWhenTheTagLacksIt() {
        CompoundTag tag = new CompoundTag();
        // The tag from a variant 4 bandit is read into a variant 2 one; reading an empty tag
        // afterwards must leave 4 in place.
        bandit(0, 4).addAdditionalSaveData(tag);
        BanditEntity loaded = bandit(0, 2);
        loaded.readAdditionalSaveData(tag);
        loaded.readAdditionalSaveData(new CompoundTag());
        assertEquals(4, loaded.getVariant());
    }

    @ParameterizedTest
    @CsvSource({"false", "true"})
    void opensDoorsAndTargetsMonstersOnlyAsTheConfigSaysButNeverBandits(boolean on) {
        BanditConfig.COMMON.canOpenDoors.set(on);
        BanditConfig.COMMON.hostileToMobs.set(on);
        BanditEntity bandit = bandit(0, 0, "ak47", 300, Blocks.AIR, 0);
        assertEquals(on, ((GroundPathNavigation) bandit.getNavigation()).canOpenDoors());
        // A second bandit at 5 is nearer than the zombie at 10 but must never become the target.
        put(TACZBanditsMod.BANDIT.get().create(level), 5);
        LivingEntity zombie = put(EntityType.ZOMBIE.create(level), 10);
        level.tick();
        assertSame(on ? zombie : null, bandit.getTarget());
    }

    @ParameterizedTest
    @CsvSource({"ak47, glass, true", "ak47, stone, false", "rpg7, stone, true"})
    void seesThroughGlassButNotStoneAndAlwaysWithAnRpg(String gun, String wall, boolean sees) {
        bandit(0, 0, gun, 20, wall.equals("glass") ? Blocks.GLASS : Blocks.STONE, 10);
        // The wall block sits at x 10, between the bandit at 0 and the player at 20.
        assertEquals(sees, ((BanditEntity) level.entities.get(0)).hasLineOfSight(level.entities.get(1)));
    }

    @ParameterizedTest
    @CsvSource({"m249, 4, 0.1, true, -90.6", "deagle, 27, 0.9, true, -85.2", "rpg7, 81, 0.1, false, -90.6", "glock_17, 17, 0.9, false, -85.2"})
    void shootsAfterFiveTicksInSightWithinSixDegreesThenWaitsByGunBreakingGlassOnlyWithCanBreakGlass(String gun, int wait, double roll, boolean breaks, float yaw) {
        // Rows give the ticks between the first and second shot for each gun. The roll moves the
        // yaw: 0.1 gives -90.6 and 0.9 gives -85.2.
        BanditConfig.COMMON.canBreakGlass.set(breaks);
        bandit(roll, 0, gun, 20, Blocks.GLASS, 10);
        // Running totals: no bullet in the first 4 ticks, the first within the wait, and the
        // second one tick later.
        assertEquals(List.of(0, 1, 2), List.of(shots(4), shots(wait), shots(1)));
        EntityKineticBullet bullet = (EntityKineticBullet) level.entities.get(2);
        assertEquals(yaw, bullet.yaw, 0.01);
        // The glass at x 10 is gone exactly when canBreakGlass is on.
        assertTrue(bullet.shooter == level.entities.get(0) && level.getBlockState(new BlockPos(10, 1, 0)).isAir() == breaks);
        // An RPG bandit sees through stone, yet stone 2 blocks ahead still brings no shot in 10
        // ticks.
        bandit(0.5, 0, "rpg7", 20, Blocks.STONE, 2);
        assertEquals(0, shots(10));
    }

    @ParameterizedTest
    @CsvSource({"3, rpg7, 20, -4 1.0", "3, rpg7, 30, null", "3, rpg7, 40, 40 1.0", "4, m700, 10, -4 1.2", "4, m700, 80, 80 1.0", "0, ak47, 40, 40 1.2"})
    void movesByGunAndDistance(int variant, String gun, int distance, String move) {
        // Stone goes at x 5 only for the rpg7 row at distance 20, and at x -9 otherwise.
        BanditEntity bandit = bandit(0, variant, gun, distance, Blocks.STONE, variant == 3 && distance == 20 ? 5 : -9);
        level.tick();
        var to = bandit.getNavigation().target;
        assertEquals(move, to == null ? "null" : Math.round(to.x) + " " + bandit.getNavigation().speedModifier);
    }
}
