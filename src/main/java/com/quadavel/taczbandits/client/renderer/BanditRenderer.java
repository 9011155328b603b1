/*
 * Draws bandits with the vanilla player model and chooses one of five skins from the entity's
 * variant number. The variant is read on every texture lookup, so the skin always follows whatever
 * value the entity currently holds, and any number outside 0 to 4 falls back to the default skin.
 */
package com.quadavel.taczbandits.client.renderer;

import com.quadavel.taczbandits.TACZBanditsMod;
import com.quadavel.taczbandits.entity.BanditEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BanditRenderer extends HumanoidMobRenderer<BanditEntity, HumanoidModel<BanditEntity>> {

    // 0. General A (Default)
    private static final ResourceLocation TEXTURE_GENERAL_A = ResourceLocation
            .fromNamespaceAndPath(TACZBanditsMod.MODID, "textures/entity/bandit/stalker-bandit-2.png");

    // 1. General B
    private static final ResourceLocation TEXTURE_GENERAL_B = ResourceLocation
            .fromNamespaceAndPath(TACZBanditsMod.MODID, "textures/entity/bandit/bandit.png");

    // 2. R6
    private static final ResourceLocation TEXTURE_R6 = ResourceLocation
            .fromNamespaceAndPath(TACZBanditsMod.MODID, "textures/entity/bandit/rainbow-six-bandit.png");

    // 3. CS
    private static final ResourceLocation TEXTURE_CS = ResourceLocation
            .fromNamespaceAndPath(TACZBanditsMod.MODID, "textures/entity/bandit/clear-sky-bandit.png");

    // 4. Sniper
    private static final ResourceLocation TEXTURE_SNIPER = ResourceLocation
            .fromNamespaceAndPath(TACZBanditsMod.MODID, "textures/entity/bandit/sniper.png");

    /**
     * The baked player layer means every bandit texture must use the player skin layout; 0.5 is
     * the shadow radius.
     */
    public BanditRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5f);
    }

    @Override
    public ResourceLocation getTextureLocation(BanditEntity entity) {
        // Example: variant 4 returns sniper.png, while variant 7 or -1 reaches default and returns
        // stalker-bandit-2.png, the same as 0.
        return switch (entity.getVariant()) {
            case 1 -> TEXTURE_GENERAL_B;
            case 2 -> TEXTURE_R6;
            case 3 -> TEXTURE_CS;
            case 4 -> TEXTURE_SNIPER;
            case 0 -> TEXTURE_GENERAL_A;
            default -> TEXTURE_GENERAL_A;
        };
    }
}
