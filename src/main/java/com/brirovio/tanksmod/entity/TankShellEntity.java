/*
 * A projectile whose impact is handled on the server only. It creates a TNT-style explosion at the
 * exact hit location, with a radius taken from an overridable method, then removes the projectile.
 * Subclasses such as the helicopter rocket pass their own entity type through the protected
 * constructor and override the radius.
 */
package com.brirovio.tanksmod.entity;

import com.brirovio.tanksmod.tanks;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Tank cannon shell: explodes where it hits, then is removed.
 */
public class TankShellEntity extends ThrowableProjectile {

    public TankShellEntity(EntityType<? extends TankShellEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Package-private path for spawning a shell from a shooter, chained to the protected
     * constructor with the tank shell type.
     */
    TankShellEntity(LivingEntity shooter, Level level) {
        this(tanks.TANK_SHELL.get(), shooter, level);
    }

    protected TankShellEntity(EntityType<? extends TankShellEntity> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    /**
     * Called once per impact, so an override takes effect without any change to onHit.
     */
    protected float getExplosionRadius() {
        return 3.0F;
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (!level().isClientSide) {
            // Uses the hit location rather than the entity's position, so the blast centres where
            // the ray met the block or entity.
            Vec3 pos = result.getLocation();
            // TNT interaction lets the blast break blocks as TNT would; the shell is passed as the
            // explosion's source entity.
            level().explode(this, pos.x, pos.y, pos.z, getExplosionRadius(), Level.ExplosionInteraction.TNT);
            discard();
        }
    }
}
