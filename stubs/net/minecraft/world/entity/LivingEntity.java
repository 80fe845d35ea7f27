// Stand-in for Minecraft's LivingEntity: health, attributes, and the travel a tick makes, ridden or not.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    private float speed;
    private DamageSource lastDamageSource;
    public float xxa;
    public float yya;
    public float zza;
    public float yBodyRot;
    public float yHeadRot;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type);
        health = getMaxHealth();
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    @Nullable
    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The full amount comes off health at once; Minecraft's also applies armour,
        // invulnerability ticks after a hit, and death handling.
        if (level().isClientSide || !isAlive()) return false;
        lastDamageSource = source;
        health = Math.max(0.0F, health - amount);
        return true;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        // Uses a fixed safe distance of 3 with no attribute or effect changes, unlike Minecraft;
        // for example, a 5.5-block fall gives ceil(2.5) = 3 damage.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        return damage > 0 && hurt(source, damage);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.08D;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    public void aiStep() {
        Vec3 input = new Vec3(xxa, yya, zza);
        if (getControllingPassenger() instanceof Player player && isAlive()) {
            travelRidden(player, input);
        } else {
            travel(input);
        }
    }

    private void travelRidden(Player player, Vec3 travelVector) {
        Vec3 input = getRiddenInput(player, travelVector);
        tickRidden(player, input);
        if (isControlledByLocalInstance()) {
            setSpeed(getRiddenSpeed(player));
            travel(input);
        } else {
            calculateEntityAnimation(false);
            setDeltaMovement(Vec3.ZERO);
        }
    }

    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        return travelVector;
    }

    protected void tickRidden(Player player, Vec3 travelVector) {
    }

    protected float getRiddenSpeed(Player player) {
        return getSpeed();
    }

    /** Where this side moves the entity: accelerates along the input turned by the yaw, moves, falls, slows by friction. */
    public void travel(Vec3 input) {
        if (isControlledByLocalInstance()) {
            if (input.lengthSqr() > 1.0E-7D) {
                Vec3 step = (input.lengthSqr() > 1.0D ? input.normalize() : input).scale(getSpeed());
                float yawRad = getYRot() * ((float) Math.PI / 180.0F);
                float sin = Mth.sin(yawRad);
                float cos = Mth.cos(yawRad);
                setDeltaMovement(getDeltaMovement().add(step.x * cos - step.z * sin, step.y, step.z * cos + step.x * sin));
            }
            move(MoverType.SELF, getDeltaMovement());
            // 0.546 matches Minecraft's value over a default block, but Minecraft reads the
            // friction of the block underneath and scales the input by it, and it handles fluids
            // apart; here both values are fixed.
            double friction = onGround() ? 0.546D : 0.91D;
            Vec3 motion = getDeltaMovement();
            setDeltaMovement(motion.x * friction, (motion.y - getGravity()) * 0.98D, motion.z * friction);
        }
        calculateEntityAnimation(false);
    }

    public void calculateEntityAnimation(boolean includeHeight) {
        double dx = getX() - xo;
        double dy = includeHeight ? getY() - yo : 0.0D;
        double dz = getZ() - zo;
        walkAnimation.update((float) Math.min(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0D, 1.0D), 0.4F);
    }
}
