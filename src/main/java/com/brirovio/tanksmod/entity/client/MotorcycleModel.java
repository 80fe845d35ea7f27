/*
 * Supplies the motorcycle's fixed model, texture and animation files, and after the file
 * animations it drives the wheel and handlebar bones from the entity's state each frame. The
 * wheels turn at one fixed rate whenever the bike moves horizontally. The handlebar angle is
 * proportional to the steering value.
 */
package com.brirovio.tanksmod.entity.client;

import com.brirovio.tanksmod.entity.MotorcycleEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class MotorcycleModel extends GeoModel<MotorcycleEntity> {

    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("tanks", "geo/motorcycle.geo.json");
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("tanks", "textures/entity/motorcycle.png");
    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath("tanks", "animations/motorcycle.animation.json");

    @Override
    public ResourceLocation getModelResource(MotorcycleEntity entity) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(MotorcycleEntity entity) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(MotorcycleEntity entity) {
        return ANIMATION;
    }

    @Override
    public void setCustomAnimations(MotorcycleEntity entity, long instanceId, AnimationState<MotorcycleEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);

        float partialTick = animationState.getPartialTick();
        float tickProgress = entity.tickCount + partialTick;

        // Make the wheels spin while the entity is moving
        double speedSqr = entity.getDeltaMovement().horizontalDistanceSqr();
        // The 0.001 threshold on squared speed means about 0.032 blocks per tick horizontally.
        // Below it the multiplier is zero, so both wheels are set to angle 0 rather than holding
        // their last angle.
        float wheelSpeed = speedSqr > 0.001D ? 0.6f : 0.0f; // Rotation multiplier

        GeoBone frontWheel = this.getAnimationProcessor().getBone("front_wheel");
        if (frontWheel != null) {
            // The angle is time times 0.6 radians, so at tick 50 the wheels are at 30 radians; the
            // front and rear wheels always share the same angle.
            frontWheel.setRotX(tickProgress * wheelSpeed);
        }

        GeoBone rearWheel = this.getAnimationProcessor().getBone("rear_wheel");
        if (rearWheel != null) {
            rearWheel.setRotX(tickProgress * wheelSpeed);
        }

        // Turn the handlebar when steering
        GeoBone handlebar = this.getAnimationProcessor().getBone("handlebar");
        if (handlebar != null) {
            // Converts the steering value into an angle
            float steerAngle = entity.getSteering() * 15f;
            handlebar.setRotY(steerAngle * ((float) Math.PI / 180F));
        }
    }
}
