/*
 * Supplies the tank's fixed model, texture and animation files, and while a passenger controls the
 * tank it aims the turret and barrel bones from the entity's angles. The turret only yaws and the
 * barrel only pitches, because their other rotation axes are forced to zero.
 */
package com.brirovio.tanksmod.entity.client;

import com.brirovio.tanksmod.entity.TankEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class TankModel extends GeoModel<TankEntity> {

    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("tanks", "geo/tank.geo.json");
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("tanks", "textures/entity/tank.png");
    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath("tanks", "animations/tank.animation.json");

    @Override
    public ResourceLocation getModelResource(TankEntity entity) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(TankEntity entity) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(TankEntity entity) {
        return ANIMATION;
    }

    @Override
    public void setCustomAnimations(TankEntity entity, long instanceId, AnimationState<TankEntity> animationState) {
        super.setCustomAnimations(entity, instanceId, animationState);
        // Without a controlling passenger the method returns right after the file animations,
        // leaving the turret and barrel in whatever pose those set.
        if (entity.getControllingPassenger() == null) return;

        GeoBone turret = this.getAnimationProcessor().getBone("turret");
        GeoBone barrel = this.getAnimationProcessor().getBone("barrel");

        if (turret != null) {
            turret.setRotX(0F);
            // Degrees become radians, with yaw negated for the bone's rotation sense; a yaw of 90
            // degrees gives about -1.57 radians.
            turret.setRotY(-entity.getTurretYaw() * ((float) Math.PI / 180F));
            turret.setRotZ(0F);
        }

        if (barrel != null) {
            barrel.setRotX(entity.getBarrelPitch() * ((float) Math.PI / 180F));
            barrel.setRotY(0F);
            barrel.setRotZ(0F);
        }
    }
}
