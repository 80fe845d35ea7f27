/*
 * Supplies the helicopter's fixed model, texture and animation files, and after the file
 * animations run it overrides the rotor and gun bones each frame. Rotor angles grow linearly with
 * tick time, at a faster rate while someone is piloting. The chin gun follows the entity's turret
 * angles only while piloted.
 */
package com.brirovio.tanksmod.entity.client;

import com.brirovio.tanksmod.entity.HelicopterEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class HelicopterModel extends GeoModel<HelicopterEntity> {

    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("tanks", "geo/helicopter.geo.json");
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("tanks", "textures/entity/helicopter.png");
    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath("tanks", "animations/helicopter.animation.json");

    @Override
    public ResourceLocation getModelResource(HelicopterEntity entity) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(HelicopterEntity entity) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(HelicopterEntity entity) {
        return ANIMATION;
    }

    @Override
    public void setCustomAnimations(HelicopterEntity entity, long instanceId, AnimationState<HelicopterEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);

        float partialTick = animationState.getPartialTick();
        // Adding the partial tick to the whole tick count gives a time value that moves smoothly
        // between ticks; times the speed, it becomes the angle in radians.
        float tickProgress = entity.tickCount + partialTick;

        // Spin the rotors programmatically
        GeoBone mainRotor = this.getAnimationProcessor().getBone("main_rotor");
        if (mainRotor != null) {
            // Check if it is being piloted
            float rotorSpeed = (entity.getControllingPassenger() != null) ? 0.8f : 0.2f;
            mainRotor.setRotY(tickProgress * rotorSpeed);
        }

        GeoBone tailRotor = this.getAnimationProcessor().getBone("tail_rotor");
        if (tailRotor != null) {
            float rotorSpeed = (entity.getControllingPassenger() != null) ? 1.2f : 0.3f;
            // The tail rotor spins about Z at 1.5 times the main rotor's rate in both states.
            tailRotor.setRotZ(tickProgress * rotorSpeed);
        }

        // Turn the guns when being controlled
        if (entity.getControllingPassenger() != null) {
            GeoBone chinGun = this.getAnimationProcessor().getBone("chin_gun");
            if (chinGun != null) {
                // Turret degrees are converted to radians, and yaw is negated to match the bone's
                // rotation sense. When unpiloted, the gun keeps whatever pose the animation gave
                // it.
                chinGun.setRotY(-entity.getTurretYaw() * ((float) Math.PI / 180F));
                chinGun.setRotX(entity.getTurretPitch() * ((float) Math.PI / 180F));
            }
        }
    }
}
