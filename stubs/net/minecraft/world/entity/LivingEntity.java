// Stand-in for Minecraft
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attributes, AttributeInstance> attributes = new EnumMap<>(Attributes.class);
    private ItemStack mainHand = ItemStack.EMPTY;
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        EntityAttributeCreationEvent.SUPPLIERS.getOrDefault(type, createLivingAttributes().build()).values()
                .forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        health = getMaxHealth();
    }

    /**
     * Holds only max health 20; Minecraft's set also includes armor, knockback resistance and
     * more.
     */
    public static AttributeSupplier.Builder createLivingAttributes() { return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0); }

    public AttributeInstance getAttribute(Attributes attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Attributes attribute) { return attributes.get(attribute).getValue(); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = health; }
    public boolean isAlive() { return health > 0; }
    public ItemStack getMainHandItem() { return mainHand; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { mainHand = stack; }
    public void swing(InteractionHand hand) {}
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {}

    /**
     * Only drops custom death loot, always with recentlyHit true; Minecraft's die also marks the
     * entity dead and drops loot-table items.
     */
    public void die(DamageSource damageSource) {
        if (level() instanceof ServerLevel server) {
            dropCustomDeathLoot(server, damageSource, true);
        }
    }

    public boolean hasLineOfSight(Entity entity) {
        return level().clip(new ClipContext(getEyePosition(1.0F), entity.getEyePosition(1.0F), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }
}
