package com.quadavel.taczbandits.client;

import com.quadavel.taczbandits.TACZBanditsMod;
import com.quadavel.taczbandits.client.renderer.BanditRenderer;

import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

// Separate class so client-only classes are only loaded on the client
public class ClientModEvents {
    /**
     * Registered only on the client. The factory builds one BanditRenderer from the context it is
     * given.
     */
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(TACZBanditsMod.BANDIT.get(), BanditRenderer::new);
    }
}
