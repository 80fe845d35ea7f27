/*
 * A rocket projectile that reuses TankShellEntity's hit handling (an explosion at the impact
 * point, then removal) and changes only the blast radius.
 */
package com.brirovio.tanksmod.entity;

import com.brirovio.tanksmod.tanks;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Helicopter rocket: explodes like a tank shell, with a smaller blast.
 */
public class HelicopterRocketEntity extends TankShellEntity {

    public HelicopterRocketEntity(EntityType<? extends HelicopterRocketEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Goes through the shell's protected constructor so the rocket keeps its own registered type.
     */
    HelicopterRocketEntity(LivingEntity shooter, Level level) {
        super(tanks.HELICOPTER_ROCKET.get(), shooter, level);
    }

    @Override
    protected float getExplosionRadius() {
        // 2.0 here against the shell's 3.0; TankShellEntity.onHit reads this value at impact.
        return 2.0F;
    }
}
