// Stand-in for Minecraft's Projectile: an owner, a launch along a rotation, and what it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.owner = owner;
    }

    @Nullable
    public Entity getOwner() {
        return owner;
    }

    /** Sets the motion along the direction at this speed (the stand-in adds no inaccuracy). */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).normalize().scale(velocity);
        setDeltaMovement(motion);
        setYRot((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
        setXRot((float) Math.toDegrees(Math.atan2(motion.y, motion.horizontalDistance())));
    }

    /**
     * Unlike Minecraft, the shooter's own motion is not added to the projectile's.
     */
    public void shootFromRotation(Entity shooter, float x, float y, float z, float velocity, float inaccuracy) {
        float toRad = (float) Math.PI / 180.0F;
        float dx = -Mth.sin(y * toRad) * Mth.cos(x * toRad);
        float dy = -Mth.sin((x + z) * toRad);
        float dz = Mth.cos(y * toRad) * Mth.cos(x * toRad);
        shoot(dx, dy, dz, velocity, inaccuracy);
    }

    /** Neither the owner nor anything riding with it. */
    protected boolean canHitEntity(Entity target) {
        // The owner stays excluded for the whole flight; Minecraft's excludes it only until the
        // projectile has left the owner's box.
        return target.isPickable() && (owner == null || owner.getRootVehicle() != target.getRootVehicle());
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            onHitEntity(entityHit);
        } else if (result instanceof BlockHitResult blockHit) {
            onHitBlock(blockHit);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }
}
