/*
 * Draws the motorcycle with GeckoLib, using a MotorcycleModel for its geometry, texture and
 * animations.
 */
package com.brirovio.tanksmod.entity.client;

import com.brirovio.tanksmod.entity.MotorcycleEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MotorcycleRenderer extends GeoEntityRenderer<MotorcycleEntity> {

    public MotorcycleRenderer(EntityRendererProvider.Context context) {
        super(context, new MotorcycleModel());
    }
}
