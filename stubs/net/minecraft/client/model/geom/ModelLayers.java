// Stand-in for Minecraft
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /**
     * In Minecraft, PLAYER is a ModelLayerLocation, not a ResourceLocation.
     */
    public static final ResourceLocation PLAYER = ResourceLocation.withDefaultNamespace("player");
}
