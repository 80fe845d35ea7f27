/*
 * Draws the tank with GeckoLib, using a TankModel for its geometry, texture and animations.
 */
package com.brirovio.tanksmod.entity.client;

import com.brirovio.tanksmod.entity.TankEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TankRenderer extends GeoEntityRenderer<TankEntity> {

    public TankRenderer(EntityRendererProvider.Context context) {
        super(context, new TankModel());
    }
}
