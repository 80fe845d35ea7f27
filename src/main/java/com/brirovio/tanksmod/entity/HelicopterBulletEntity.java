/*
 * A projectile fired by the helicopter's gun. When it strikes an entity it deals a fixed 4 damage,
 * attributed to the bullet and its owner. On any hit, the server removes it.
 */
package com.brirovio.tanksmod.entity;

import com.brirovio.tanksmod.tanks;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Helicopter chin-gun bullet: damages the entity it hits and is removed on any hit.
 */
public class HelicopterBulletEntity extends ThrowableProjectile {

    private static final float DAMAGE = 4.0F;

    public HelicopterBulletEntity(EntityType<? extends HelicopterBulletEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The entity type is fixed here; the shooter becomes the owner named in the damage source.
     */
    HelicopterBulletEntity(LivingEntity shooter, Level level) {
        super(tanks.HELICOPTER_BULLET.get(), shooter, level);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        result.getEntity().hurt(damageSources().thrown(this, getOwner()), DAMAGE);
    }

    @Override
    protected void onHit(HitResult result) {
        // The superclass dispatches to onHitEntity first, so damage is applied before removal.
        // Discarding runs only on the server side.
        super.onHit(result);
        if (!level().isClientSide) {
            discard();
        }
    }
}
