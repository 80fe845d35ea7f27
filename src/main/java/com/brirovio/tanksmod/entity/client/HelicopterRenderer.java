/*
 * Draws the helicopter with GeckoLib, using a HelicopterModel for its geometry, texture and
 * animations.
 */
package com.brirovio.tanksmod.entity.client;

import com.brirovio.tanksmod.entity.HelicopterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HelicopterRenderer extends GeoEntityRenderer<HelicopterEntity> {

    public HelicopterRenderer(EntityRendererProvider.Context context) {
        super(context, new HelicopterModel());
    }
}
