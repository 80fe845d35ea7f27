// Stand-in for Minecraft's ThrowableProjectile: flies each tick under gravity until it enters an entity or a solid block.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    private static final double STEP = 0.25D;

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1D, shooter.getZ());
        setOwner(shooter);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.03D;
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 start = position();
        Vec3 motion = getDeltaMovement();
        // Checks points along the path at most 0.25 apart, where Minecraft traces the whole
        // segment; for example, motion of length 1.5 gives 6 checks.
        int steps = Math.max(1, (int) Math.ceil(motion.length() / STEP));
        for (int i = 1; i <= steps; i++) {
            Vec3 at = start.add(motion.scale((double) i / steps));
            HitResult hit = findHit(at);
            if (hit != null) {
                setPos(at);
                onHit(hit);
                return;
            }
        }
        setPos(start.add(motion));
        // Drag is always 0.99 here; Minecraft uses 0.8 in water.
        setDeltaMovement(motion.scale(0.99D).add(0.0D, -getGravity(), 0.0D));
    }

    private HitResult findHit(Vec3 at) {
        AABB box = new AABB(at.x, at.y, at.z, at.x, at.y, at.z).inflate(getBbWidth() / 2.0F);
        for (Entity entity : level().getEntities(this, box)) {
            if (canHitEntity(entity)) return new EntityHitResult(entity, at);
        }
        BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
        return level().getBlockState(pos).isAir() ? null : new BlockHitResult(at, pos);
    }
}
