// Stand-in for Minecraft
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        /**
         * Any layer gives an empty part here, whereas Minecraft bakes the model registered for
         * that layer.
         */
        public ModelPart bakeLayer(ResourceLocation layer) { return new ModelPart(); }
    }
}
