/*
 * Defines a hostile monster that carries TACZ guns. On spawn, finalizeSpawn rolls a variant, sets
 * health to match it and equips a gun chosen by that variant. The variant is synced to clients and
 * saved under "BanditVariant", and tick re-arms the bandit on the server whenever its main hand is
 * empty. The nested BanditShootGoal moves the bandit according to its weapon, checks sight through
 * canSeeOrGlass, and calls performShoot once the target has been visible for 5 straight ticks.
 * performShoot refills the gun, can break glass in the way, and aims with random spread; death
 * loot depends on the variant and on config.
 */
package com.quadavel.taczbandits.entity;

import com.quadavel.taczbandits.config.BanditConfig;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IAttachment;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.init.ModItems;
import com.tacz.guns.resource.index.CommonGunIndex;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Variants as this class uses them: 2 takes rpk (falling back to m249), 3 takes rpg7, 4 draws from
 * SNIPER_WEAPONS, and 0 and 1 both draw from GENERAL_WEAPONS with no difference in the gun logic
 * here.
 */
public class BanditEntity extends Monster {

    /**
     * Held in synced entity data so the value reaches the client copy of the entity;
     * defineSynchedData gives it a default of 0.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.defineId(BanditEntity.class,
            EntityDataSerializers.INT);

    /**
     * These are parsed with ResourceLocation.parse only at equip time; an id that is missing from
     * the gun index sends equipBanditWeapon to its per-variant fallback.
     */
    private static final String[] GENERAL_WEAPONS = {
            "tacz:ak47", "tacz:m4a1", "tacz:deagle", "tacz:deagle_golden",
            "tacz:vector45", "tacz:hk_mp5a5", "tacz:db_long"
    };
    private static final String[] SNIPER_WEAPONS = {
            "tacz:m700", "tacz:kar98k", "tacz:sks"
    };

    /**
     * Attachment pools; tryAddAttachment installs an entry only if the chosen gun accepts it, so
     * an entry that does not fit is skipped without error.
     */
    private static final String[] ATTACHMENTS_SIGHTS = {
            "tacz:sight_coyote", "tacz:sight_sro_dot", "tacz:sight_uh1", "tacz:sight_t1", "tacz:sight_okp7"
    };
    private static final String[] ATTACHMENTS_MUZZLES = {
            "tacz:muzzle_silencer_knight_qd", "tacz:muzzle_brake_timeless50", "tacz:muzzle_compensator_trident"
    };
    private static final String[] ATTACHMENTS_GRIPS = {
            "tacz:grip_vertical_military", "tacz:grip_rk0", "tacz:grip_td"
    };
    private static final String[] ATTACHMENTS_SCOPES = {
            "tacz:scope_lpvo_1_6", "tacz:scope_standard_8x", "tacz:scope_elcan_4x", "tacz:scope_acog_ta31"
    };

    public BanditEntity(EntityType<? extends BanditEntity> type, Level level) {
        super(type, level);
        // The experience reward is the same for every variant.
        this.xpReward = 250;

        // Door-opening pathing and the OpenDoorGoal added in registerGoals read the same config
        // flag, both while the entity is being built.
        if (this.getNavigation() instanceof GroundPathNavigation groundPathNavigation) {
            groundPathNavigation.setCanOpenDoors(BanditConfig.COMMON.canOpenDoors.get());
        }
    }

    @Override
    protected void registerGoals() {
        // A lower priority number wins; FloatGoal keeps the mob swimming at the surface.
        this.goalSelector.addGoal(0, new FloatGoal(this));

        if (BanditConfig.COMMON.canOpenDoors.get()) {
            this.goalSelector.addGoal(1, new OpenDoorGoal(this, true));
        }

        // BanditShootGoal claims the MOVE and LOOK flags, so while it runs it shuts out the stroll
        // and look goals at priorities 5 and 6.
        this.goalSelector.addGoal(2, new BanditShootGoal(this));

        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));

        // Retaliation comes first, then players, then iron golems.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));

        if (BanditConfig.COMMON.hostileToMobs.get()) {
            // The predicate stops bandits from picking each other through the Monster class;
            // HurtByTargetGoal can still aim a bandit at one that hurt it.
            this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, Monster.class, true,
                    entity -> !(entity instanceof BanditEntity)));
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // These are base values; finalizeSpawn overrides max health, and follow range for snipers,
        // for each variant.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 40.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.FOLLOW_RANGE, 64.0)
                .add(Attributes.ATTACK_DAMAGE, 3.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(VARIANT, 0);
    }

    public int getVariant() {
        return this.entityData.get(VARIANT);
    }

    public void setVariant(int variant) {
        this.entityData.set(VARIANT, variant);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // readAdditionalSaveData checks for the key first, so a tag without it leaves the synced
        // default of 0.
        tag.putInt("BanditVariant", this.getVariant());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("BanditVariant")) {
            this.setVariant(tag.getInt("BanditVariant"));
        }
    }

    @Override
    public void tick() {
        super.tick();

        // Equipment is changed only on the server; the client sees the new stack through normal
        // entity syncing.
        if (!this.level().isClientSide()) {
            // Checked every tick, so any way the hand ends up empty is followed at once by a new
            // gun rolled for the current variant.
            if (this.getMainHandItem().isEmpty()) {
                equipBanditWeapon(random);
            }
        }
    }

    private void equipBanditWeapon(RandomSource rand) {
        int variant = this.getVariant();
        // Every branch below overwrites this starting value.
        String gunIdStr = "tacz:ak47";

        if (variant == 2)
            gunIdStr = "tacz:rpk";
        else if (variant == 3)
            gunIdStr = "tacz:rpg7";
        else if (variant == 4)
            gunIdStr = SNIPER_WEAPONS[rand.nextInt(SNIPER_WEAPONS.length)];
        else
            gunIdStr = GENERAL_WEAPONS[rand.nextInt(GENERAL_WEAPONS.length)];

        ResourceLocation gunId = ResourceLocation.parse(gunIdStr);
        Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(gunId);

        // Fallback when the rolled id is not in the gun index. For variant 3 the fallback is the
        // same rpg7, so the retry gives the same result. The second lookup can also come back
        // empty; the gun is still built, with the 30-round default.
        if (indexOpt.isEmpty()) {
            if (variant == 2)
                gunIdStr = "tacz:m249";
            else if (variant == 3)
                gunIdStr = "tacz:rpg7";
            else if (variant == 4)
                gunIdStr = "tacz:m700";
            else
                gunIdStr = "tacz:ak47";

            gunId = ResourceLocation.parse(gunIdStr);
            indexOpt = TimelessAPI.getCommonGunIndex(gunId);
        }

        // A generic gun item whose actual weapon is decided only by setGunId.
        ItemStack gunStack = new ItemStack(ModItems.MODERN_KINETIC_GUN.get());
        IGun iGun = (IGun) gunStack.getItem();
        iGun.setGunId(gunStack, gunId);

        // Magazine size comes from the index data; for example, an id that is still missing after
        // the fallback gets 30 rounds.
        int maxAmmo = 30;
        if (indexOpt.isPresent()) {
            maxAmmo = indexOpt.get().getGunData().getAmmoAmount();
        }

        iGun.setCurrentAmmoCount(gunStack, maxAmmo);
        // A chambered round lets the first shot go off without a reload.
        iGun.setBulletInBarrel(gunStack, true);

        // One roll against the config chance gates all attachments. Variant 4 tries a scope and a
        // muzzle, variant 3 gets nothing, and everyone else tries a sight, then a muzzle and a
        // grip at 50% each. With a chance of 0.4, a general bandit gets a grip attempt with
        // probability 0.4 × 0.5 = 0.2.
        if (rand.nextDouble() < BanditConfig.COMMON.weaponAttachmentChance.get()) {
            if (variant == 4) {
                tryAddAttachment(gunStack, iGun, ATTACHMENTS_SCOPES[rand.nextInt(ATTACHMENTS_SCOPES.length)]);
                tryAddAttachment(gunStack, iGun, ATTACHMENTS_MUZZLES[rand.nextInt(ATTACHMENTS_MUZZLES.length)]);
            } else if (variant != 3) {
                tryAddAttachment(gunStack, iGun, ATTACHMENTS_SIGHTS[rand.nextInt(ATTACHMENTS_SIGHTS.length)]);

                if (rand.nextBoolean())
                    tryAddAttachment(gunStack, iGun, ATTACHMENTS_MUZZLES[rand.nextInt(ATTACHMENTS_MUZZLES.length)]);
                if (rand.nextBoolean())
                    tryAddAttachment(gunStack, iGun, ATTACHMENTS_GRIPS[rand.nextInt(ATTACHMENTS_GRIPS.length)]);
            }
        }

        this.setItemInHand(InteractionHand.MAIN_HAND, gunStack);
        // A drop chance of 0 keeps the equipment-drop path from ever giving out the gun;
        // dropCustomDeathLoot decides gun drops on its own terms.
        this.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
        // Called after the new stack is in hand, so the gun operator starts from the newly
        // equipped weapon.
        IGunOperator.fromLivingEntity(this).initialData();
    }

    /**
     * Builds a generic attachment item, stamps it with the id, and installs it only when
     * allowAttachment accepts it for this gun.
     */
    private void tryAddAttachment(ItemStack gunStack, IGun iGun, String attachmentId) {
        ItemStack attachment = new ItemStack(ModItems.ATTACHMENT.get());
        ((IAttachment) attachment.getItem()).setAttachmentId(attachment, ResourceLocation.parse(attachmentId));
        if (iGun.allowAttachment(gunStack, attachment)) {
            iGun.installAttachment(this.level().registryAccess(), gunStack, attachment);
        }
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType spawnType,
            @Nullable SpawnGroupData spawnGroupData) {
        spawnGroupData = super.finalizeSpawn(world, difficulty, spawnType, spawnGroupData);
        RandomSource rand = world.getRandom();
        // A single roll against cumulative thresholds: below 0.01 gives variant 3 (1%), 0.01–0.06
        // gives variant 2 (5%), 0.06–0.16 gives variant 4 (10%), and the remaining 84% is split
        // evenly between 0 and 1. For example, a roll of 0.05 gives variant 2 with 50 health.
        float roll = rand.nextFloat();

        if (roll < 0.01f) {
            this.setVariant(3);
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(40.0);
            // Health is set after the base value so the mob starts at full health for its new
            // maximum.
            this.setHealth(40.0f);
        } else if (roll < 0.06f) {
            this.setVariant(2);
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(50.0);
            this.setHealth(50.0f);
        } else if (roll < 0.16f) {
            this.setVariant(4);
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(30.0);
            // Snipers keep track of targets out to 80 blocks, against the default 64.
            this.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(80.0);
            this.setHealth(30.0f);
        } else {
            this.setVariant(rand.nextBoolean() ? 0 : 1);
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(40.0);
            this.setHealth(40.0f);
        }

        // This must run after setVariant because weapon choice reads the variant; once the hand is
        // filled, tick does not re-equip.
        equipBanditWeapon(rand);
        return spawnGroupData;
    }

    /**
     * Проверяет поле зрения.
     * Если у бандита в руках РПГ, он может стрелять СКВОЗЬ ЛЮБЫЕ преграды.
     */
    @Override
    public boolean hasLineOfSight(Entity entity) {
        // Only living targets get the custom rule. Any gun whose id path contains "rpg" counts as
        // seeing through every block.
        if (entity instanceof LivingEntity livingEntity) {
            ItemStack held = this.getMainHandItem();
            if (held.getItem() instanceof IGun iGun) {
                if (iGun.getGunId(held).getPath().contains("rpg")) {
                    return true;
                }
            }
            // All other living targets go through canSeeOrGlass, which also accepts a view blocked
            // only by glass.
            return this.canSeeOrGlass(livingEntity);
        }
        return super.hasLineOfSight(entity);
    }

    /**
     * Проверяет, видит ли бандит цель или она находится за стеклом.
     * Если у бандита в руках РПГ, всегда возвращает true (стреляет насквозь).
     */
    public boolean canSeeOrGlass(LivingEntity target) {
        // Repeats the rpg rule so that callers like BanditShootGoal get the same answer without
        // going through hasLineOfSight.
        ItemStack held = this.getMainHandItem();
        if (held.getItem() instanceof IGun iGun) {
            if (iGun.getGunId(held).getPath().contains("rpg")) {
                return true;
            }
        }

        // Calls the superclass version directly; calling this.hasLineOfSight would come back into
        // canSeeOrGlass.
        if (super.hasLineOfSight(target)) {
            return true;
        }

        // Eye-to-eye ray against collision shapes, ignoring fluids. Only the first block hit is
        // tested, so glass followed by a wall still counts as seen.
        ClipContext context = new ClipContext(
                this.getEyePosition(1.0F),
                target.getEyePosition(1.0F),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this);

        BlockHitResult result = this.level().clip(context);

        if (result.getType() == HitResult.Type.BLOCK) {
            BlockPos pos = result.getBlockPos();
            BlockState state = this.level().getBlockState(pos);

            if (isGlassBlock(state)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isGlassBlock(BlockState state) {
        // Matches by substring of the lower-cased registry path, or by the IMPERMEABLE tag. For
        // example, a path "white_stained_glass_pane" matches on both "glass" and "pane".
        String name = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath().toLowerCase();
        return state.is(BlockTags.IMPERMEABLE) || name.contains("glass") || name.contains("pane");
    }

    /**
     * Вызов выстрела.
     */
    public void performShoot(LivingEntity target) {
        // Does nothing unless the main hand holds a TACZ gun.
        ItemStack gun = this.getMainHandItem();
        if (gun.getItem() instanceof IGun iGun) {

            boolean isRPG = iGun.getGunId(gun).getPath().contains("rpg");

            if (isRPG) {
                // Проверка для РПГ: Нельзя стрелять в блоки, которые совсем рядом
                Vec3 eyePos = this.getEyePosition(1.0F);
                Vec3 lookVec = this.getLookAngle();
                // The probe follows the current look direction, which BanditShootGoal turns toward
                // the target, and reaches 3 blocks from the eyes.
                Vec3 checkEnd = eyePos.add(lookVec.scale(3.0));

                ClipContext checkContext = new ClipContext(
                        eyePos,
                        checkEnd,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        this);

                BlockHitResult checkResult = this.level().clip(checkContext);

                if (checkResult.getType() == HitResult.Type.BLOCK) {
                    BlockPos pos = checkResult.getBlockPos();
                    BlockState state = this.level().getBlockState(pos);

                    // Для РПГ: если блок не стеклянный (непроницаемый) и слишком близко - не
                    // стреляем,
                    // если стеклянный - разрешаем стрелять сквозь
                    if (!isGlassBlock(state)) {
                        // Returning here cancels the whole shot: no refill, no glass breaking, no
                        // swing.
                        return; // Есть непроницаемый блок слишком близко
                    }
                }
            }

            // The magazine is reset to full (30 if the gun is not indexed) before every shot that
            // goes ahead, so the count on the stack never runs down.
            int maxAmmo = 30;
            Optional<CommonGunIndex> indexOpt = TimelessAPI.getCommonGunIndex(iGun.getGunId(gun));
            if (indexOpt.isPresent()) {
                maxAmmo = indexOpt.get().getGunData().getAmmoAmount();
            }

            iGun.setCurrentAmmoCount(gun, maxAmmo);
            iGun.setBulletInBarrel(gun, true);

            IGunOperator operator = IGunOperator.fromLivingEntity(this);
            operator.initialData();

            // Only the first block on the eye-to-eye ray is tested; if it is glass, it is
            // destroyed with drops before the shot is fired.
            if (BanditConfig.COMMON.canBreakGlass.get()) {
                ClipContext context = new ClipContext(
                        this.getEyePosition(1.0F),
                        target.getEyePosition(1.0F),
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        this);

                BlockHitResult result = this.level().clip(context);
                if (result.getType() == HitResult.Type.BLOCK) {
                    BlockPos pos = result.getBlockPos();
                    BlockState state = this.level().getBlockState(pos);
                    if (isGlassBlock(state)) {
                        this.level().destroyBlock(pos, true, this);
                    }
                }
            }

            // dx and dz run from feet position to feet position, and dy from eye height to eye
            // height; distance is the horizontal distance only.
            double dx = target.getX() - this.getX();
            double dy = target.getEyeY() - this.getEyeY();
            double dz = target.getZ() - this.getZ();
            double distance = Math.sqrt(dx * dx + dz * dz);

            // Pitch is negative when the target is above the bandit. Yaw subtracts 90 so that 0
            // faces +Z. For example, a target straight along +Z gives dx = 0 and dz > 0, so atan2
            // = 90° and yaw = 0.
            float targetPitch = (float) -Math.toDegrees(Math.atan2(dy, distance));
            float targetYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;

            // ТОЧНОСТЬ: 30% - точные, 70% - стандартные
            float shotPitch, shotYaw;
            // nextFloat() > 0.3 holds about 70% of the time. The spread is (r − 0.5) × 12, which
            // falls within ±6 degrees; in the precise branch it is × 1.5, within ±0.75 degrees.
            if (this.random.nextFloat() > 0.3f) {
                // 70% стандартная точность
                shotPitch = targetPitch + (this.random.nextFloat() - 0.5f) * 12.0f;
                shotYaw = targetYaw + (this.random.nextFloat() - 0.5f) * 12.0f;
            } else {
                // 30% очень точные
                shotPitch = targetPitch + (this.random.nextFloat() - 0.5f) * 1.5f;
                shotYaw = targetYaw + (this.random.nextFloat() - 0.5f) * 1.5f;
            }

            // The suppliers return the computed angles, so the shot follows those angles rather
            // than the bandit's current head rotation.
            operator.shoot(() -> shotPitch, () -> shotYaw);
            this.swing(InteractionHand.MAIN_HAND);
        }
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        // The single roll below serves for the launcher check and for the weapon-drop check; the
        // rocket check draws a fresh number.
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        int variant = this.getVariant();
        float roll = this.random.nextFloat();

        // Variant 3 has a 1% chance to drop an rpg7 holding one round, and a separate 5% chance to
        // drop 1–3 rockets (nextInt(3) gives 0–2). It then returns, so weaponDropChance never
        // applies to it.
        if (variant == 3) {
            if (roll < 0.01f) {
                ItemStack rpgStack = new ItemStack(ModItems.MODERN_KINETIC_GUN.get());
                ((IGun) rpgStack.getItem()).setGunId(rpgStack, ResourceLocation.parse("tacz:rpg7"));
                ((IGun) rpgStack.getItem()).setCurrentAmmoCount(rpgStack, 1);
                ((IGun) rpgStack.getItem()).setBulletInBarrel(rpgStack, true);
                this.spawnAtLocation(rpgStack);
            }
            if (this.random.nextFloat() < 0.05f) {
                ItemStack ammoStack = new ItemStack(ModItems.AMMO.get());
                ((IAmmo) ammoStack.getItem()).setAmmoId(ammoStack, ResourceLocation.parse("tacz:rpg_rocket"));
                ammoStack.setCount(1 + this.random.nextInt(3));
                this.spawnAtLocation(ammoStack);
            }
            return;
        }

        // For other variants the held gun is copied as it is, including its attachments and
        // whatever ammo the stack holds.
        if (roll < BanditConfig.COMMON.weaponDropChance.get()) {
            ItemStack heldWeapon = this.getMainHandItem();
            if (heldWeapon.getItem() instanceof IGun) {
                this.spawnAtLocation(heldWeapon.copy());
            }
        }
    }

    public static boolean checkBanditSpawnRules(EntityType<? extends Monster> entityType, ServerLevelAccessor level,
            MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // The config chance is checked first. For example, with spawnChance 0.3, about 70% of
        // attempts fail before any other check runs. Passing attempts still need a non-peaceful
        // world and Monster's standard spawn rules.
        if (random.nextDouble() > BanditConfig.COMMON.spawnChance.get()) {
            return false;
        }
        return level.getDifficulty() != Difficulty.PEACEFUL &&
                Monster.checkMobSpawnRules(entityType, level, spawnType, pos, random);
    }

    /**
     * seeTime counts the consecutive ticks in which the target has been visible; attackDelay
     * counts the ticks left until the next shot may be fired.
     */
    private static class BanditShootGoal extends Goal {
        private final BanditEntity bandit;
        private int attackDelay = 0;
        private int seeTime = 0;

        public BanditShootGoal(BanditEntity bandit) {
            this.bandit = bandit;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = this.bandit.getTarget();
            // canContinueToUse is not overridden, so the goal also ends when the target dies or
            // the gun is gone; tick then re-arms an empty hand.
            return target != null && target.isAlive() && this.bandit.getMainHandItem().getItem() instanceof IGun;
        }

        @Override
        public void start() {
            this.bandit.setAggressive(true);
        }

        @Override
        public void stop() {
            // Clearing both counters makes a new engagement wait through the full 5-tick sighting
            // period again.
            this.bandit.setAggressive(false);
            this.seeTime = 0;
            this.attackDelay = 0;
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            // Makes tick run on every game tick, so the tick counts in this goal are real game
            // ticks.
            return true;
        }

        @Override
        public void tick() {
            LivingEntity target = this.bandit.getTarget();
            if (target == null)
                return;

            // Turning the look toward the target also sets the getLookAngle direction that the RPG
            // probes here and in performShoot rely on.
            this.bandit.getLookControl().setLookAt(target, 30.0F, 30.0F);
            double distSq = this.bandit.distanceToSqr(target);
            // For an rpg holder this is always true, so its seeTime keeps climbing through walls.
            boolean canSee = this.bandit.canSeeOrGlass(target);

            if (canSee) {
                this.seeTime++;
            } else {
                this.seeTime = 0;
            }

            boolean isRPG = false;
            ItemStack gun = this.bandit.getMainHandItem();
            if (gun.getItem() instanceof IGun iGun) {
                if (iGun.getGunId(gun).getPath().contains("rpg")) {
                    isRPG = true;
                }
            }

            // Логика движения
            if (isRPG) {
                // РПГ логика: проверяем, стоит ли прямо перед мордой блок
                Vec3 eyePos = this.bandit.getEyePosition(1.0F);
                Vec3 lookVec = this.bandit.getLookAngle();
                // This probe reaches 6 blocks, twice the 3 blocks that performShoot checks, so the
                // bandit starts backing off before a nearby wall would cancel its shot.
                Vec3 checkEnd = eyePos.add(lookVec.scale(6.0)); // Даем больше запаса (6 блоков)

                ClipContext checkContext = new ClipContext(
                        eyePos,
                        checkEnd,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        this.bandit);

                BlockHitResult checkResult = this.bandit.level().clip(checkContext);

                // Блокирующий блок - это либо твердая стена, либо блок который не является
                // стеклом
                boolean hasBlockInFront = checkResult.getType() == HitResult.Type.BLOCK &&
                        !BanditEntity.isGlassBlock(this.bandit.level().getBlockState(checkResult.getBlockPos()));

                // Если перед рпг стена (не стекло) слишком близко, отходим назад
                if (hasBlockInFront) {
                    // Отходим назад, чтобы иметь возможность стрелять
                    Vec3 backPos = this.bandit.position().subtract(lookVec.scale(4.0));
                    // The retreat point is 4 blocks back along the look vector, including its
                    // vertical part.
                    this.bandit.getNavigation().moveTo(backPos.x, backPos.y, backPos.z, 1.0D);
                } else {
                    // Если блоков перед нами нет, держим среднюю дистанцию
                    double distance = Math.sqrt(distSq);
                    // With a clear path, the bandit holds a band of 15–35 blocks: it backs off
                    // when closer, closes in when farther, and stops in between.
                    if (distance < 15.0) {
                        // Если подошли слишком близко, отходим назад
                        Vec3 backPos = this.bandit.position().subtract(lookVec.scale(4.0));
                        this.bandit.getNavigation().moveTo(backPos.x, backPos.y, backPos.z, 1.0D);
                    } else if (distance > 35.0) {
                        // Если слишком далеко, подходим ближе
                        this.bandit.getNavigation().moveTo(target, 1.0D);
                    } else {
                        // Держим позицию, чтобы не подходить слишком близко
                        this.bandit.getNavigation().stop();
                    }
                }
            } else if (this.bandit.getVariant() == 4) { // СНАЙПЕРЫ
                // Snipers hold 15–70 blocks, backing off at speed 1.2 when the target is too
                // close.
                double distance = Math.sqrt(distSq);
                // Снайпер старается держаться дальше 15 блоков, но не теряет цель из виду
                if (distance < 15.0) {
                    // Отходим назад, чтобы сохранить безопасную дистанцию
                    Vec3 backPos = this.bandit.position().subtract(this.bandit.getLookAngle().scale(4.0));
                    this.bandit.getNavigation().moveTo(backPos.x, backPos.y, backPos.z, 1.2D);
                } else if (distance > 70.0) {
                    // Подходим ближе только если очень далеко
                    this.bandit.getNavigation().moveTo(target, 1.0D);
                } else {
                    // Стоим и стреляем с текущей позиции
                    this.bandit.getNavigation().stop();
                }
            } else {
                // Стандартная логика для обычных оружий
                if (distSq > 1024.0 || !canSee) {
                    this.bandit.getNavigation().moveTo(target, canSee ? 1.2D : 1.0D);
                } else {
                    this.bandit.getNavigation().moveTo(target, 1.0D);
                }
            }

            // Логика стрельбы
            boolean canShootNow = this.seeTime >= 5;

            if (canShootNow) {
                // attackDelay counts down only while canShootNow holds, so losing sight freezes
                // the delay instead of running it down.
                if (attackDelay <= 0) {
                    this.bandit.performShoot(target);

                    // The first substring match wins, and unlisted ids keep 15. For example,
                    // "hk_mp5a5" matches "mp5" and gets 10, and "deagle_golden" gets 25. The delay
                    // is also set when performShoot returned without firing.
                    int baseDelay = 15;
                    if (gun.getItem() instanceof IGun iGun) {
                        String id = iGun.getGunId(gun).getPath();
                        if (id.contains("rpk") || id.contains("m249"))
                            baseDelay = 3;
                        else if (id.contains("ak47") || id.contains("m4a1"))
                            baseDelay = 5;
                        else if (id.contains("vector45") || id.contains("mp5"))
                            baseDelay = 10;
                        else if (id.contains("deagle"))
                            baseDelay = 25;
                        else if (id.contains("db_long") || id.contains("db_short"))
                            baseDelay = 35;
                        else if (id.contains("m700") || id.contains("kar98k") || id.contains("sks"))
                            baseDelay = 40;
                        else if (id.contains("rpg"))
                            baseDelay = 80;
                    }

                    // nextInt(2) adds 0 or 1. For an ak47 the delay is 5: the next five ticks
                    // count it down to 0, and the shot comes on the sixth tick, so shots land
                    // every 6–7 ticks.
                    attackDelay = baseDelay + this.bandit.getRandom().nextInt(2);
                } else {
                    attackDelay--;
                }
            }
        }
    }
}
