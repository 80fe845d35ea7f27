package com.brirovio.tanksmod.entity.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Rockets are drawn like tank shells, at their own size.
 */
public class HelicopterRocketRenderer extends TankShellRenderer {

    public HelicopterRocketRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
