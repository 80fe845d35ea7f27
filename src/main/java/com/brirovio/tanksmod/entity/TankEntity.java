/*
 * A rideable tank mob with no AI: it is mounted, fuelled and driven like a slow vehicle, turning
 * by yaw steps from sideways input. Each tick, the rider's look direction is converted into a
 * turret yaw relative to the hull and a clamped barrel pitch, both kept in synced entity data
 * alongside fuel and a shot cooldown. shoot runs only on the server. It needs fuel and an expired
 * cooldown, restarts the cooldown, and launches a shell from a muzzle point with a firing sound.
 * Only fuel is saved to NBT.
 */
package com.brirovio.tanksmod.entity;

import com.brirovio.tanksmod.item.FuelCanisterItem;
import com.brirovio.tanksmod.tanks;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TankEntity extends PathfinderMob implements GeoEntity {

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin()
        .thenLoop("animation.tank.idle");
    private static final RawAnimation MOVE_ANIM = RawAnimation.begin()
        .thenLoop("animation.tank.move");

    /**
     * Turret yaw relative to the hull, in degrees wrapped by Mth.wrapDegrees, rewritten every tick
     * from the rider.
     */
    private static final EntityDataAccessor<Float> TURRET_YAW =
        SynchedEntityData.defineId(TankEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Barrel pitch in degrees, kept within −45..60 by the clamp in tick.
     */
    private static final EntityDataAccessor<Float> BARREL_PITCH =
        SynchedEntityData.defineId(TankEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Ticks left before shoot may fire again. shoot sets it to 40 (2 seconds), and tick counts it
     * down by one.
     */
    private static final EntityDataAccessor<Integer> SHOOT_COOLDOWN =
        SynchedEntityData.defineId(TankEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> FUEL =
        SynchedEntityData.defineId(TankEntity.class, EntityDataSerializers.INT);

    /**
     * Drained at one unit per 4 ticks, a full tank lasts 2000 × 4 = 8000 ticks, which is 400
     * seconds of riding.
     */
    public static final int MAX_FUEL = 2000;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public TankEntity(EntityType<? extends TankEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 100.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.15D)
            .add(Attributes.ARMOR, 10.0D);
    }

    /**
     * Empty so the tank only moves under a rider.
     */
    @Override
    protected void registerGoals() {
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(TURRET_YAW, 0.0F);
        builder.define(BARREL_PITCH, 0.0F);
        builder.define(SHOOT_COOLDOWN, 0);
        // Everything starts at zero: a new tank may fire at once only if it has fuel, and it
        // cannot drive until fuelled.
        builder.define(FUEL, 0);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (!level().isClientSide) {
            ItemStack held = player.getItemInHand(hand);
            // A non-empty canister on a tank that is not full takes priority over mounting.
            if (held.getItem() instanceof FuelCanisterItem && getFuel() < MAX_FUEL
                    && FuelCanisterItem.getStoredFuel(held) > 0) {
                return InteractionResult.SUCCESS;
            }
            if (!isVehicle()) {
                player.startRiding(this);
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.PASS;
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        return getFirstPassenger() instanceof LivingEntity living ? living : null;
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        return new Vec3(0.0D, 0.5D, 0.0D);
    }

    @Override
    public boolean isControlledByLocalInstance() {
        LivingEntity rider = getControllingPassenger();
        return rider instanceof Player player && player.isLocalPlayer();
    }

    @Override
    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        // Zero fuel means zero input. Sideways input is dropped here and used for turning in
        // tickRidden.
        if (getFuel() <= 0) return Vec3.ZERO;
        float strafe = 0.0F;
        float forward = player.zza;
        return new Vec3(strafe, 0.0D, forward);
    }

    @Override
    protected float getRiddenSpeed(Player player) {
        return (float)getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    @Override
    protected void tickRidden(Player player, Vec3 travelVector) {
        // A strafe of 1.0 turns 2.5° per tick, so a full circle takes 144 ticks.
        super.tickRidden(player, travelVector);
        float strafe = player.xxa;
        if (strafe != 0.0F) {
            setYRot(getYRot() - strafe * 2.5F);
        }
        float yaw = getYRot();
        yHeadRot = yaw;
        yBodyRot = yaw;
        yRotO = yaw;
    }

    @Override
    public void tick() {
        super.tick();

        // Counts down on every tick, so a cooldown of 40 clears after 40 ticks.
        int cooldown = entityData.get(SHOOT_COOLDOWN);
        if (cooldown > 0) {
            entityData.set(SHOOT_COOLDOWN, cooldown - 1);
        }

        if (getControllingPassenger() instanceof Player player) {
            // Example: rider yaw 170 and hull yaw −170 give a difference of 340, which wraps to
            // −20, a small turn to one side.
            float turretYaw = Mth.wrapDegrees(player.getYRot() - this.getYRot());
            // Same range as the clamp in shoot. For example, looking down at 80 gives 60.
            float barrelPitch = Mth.clamp(player.getXRot(), -45.0F, 60.0F);
            entityData.set(TURRET_YAW, turretYaw);
            entityData.set(BARREL_PITCH, barrelPitch);
        }

        // Server-only drain of one unit every 4th tick while ridden, which stops at zero.
        if (!level().isClientSide && getControllingPassenger() != null && getFuel() > 0 && tickCount % 4 == 0) {
            addFuel(-1);
        }
    }

    public void shoot(float yaw, float pitch) {
        // Client calls and calls during cooldown return before anything changes.
        if (entityData.get(SHOOT_COOLDOWN) > 0 || level().isClientSide) return;
        if (getFuel() <= 0) return;

        // The cooldown is set before the rider check, so a call with no rider still starts the
        // 40-tick wait.
        entityData.set(SHOOT_COOLDOWN, 40);

        LivingEntity rider = getControllingPassenger();
        if (rider == null) return;

        float clampedPitch = Mth.clamp(pitch, -45.0F, 60.0F);
        // directionFromRotation gives a unit vector. With pitch 0 and yaw 0 it is (0, 0, 1), so
        // the muzzle sits at (x, y + 2, z + 3).
        Vec3 look = Vec3.directionFromRotation(clampedPitch, yaw);

        double muzzleX = this.getX() + look.x * 3.0D;
        double muzzleY = this.getY() + 2.0D + look.y * 3.0D;
        double muzzleZ = this.getZ() + look.z * 3.0D;

        TankShellEntity shell = new TankShellEntity(rider, level());
        shell.setPos(muzzleX, muzzleY, muzzleZ);
        // Launches at speed 3.0 with zero inaccuracy along the clamped pitch and the given yaw.
        // The rider is passed as the shooter.
        shell.shootFromRotation(rider, clampedPitch, yaw, 0.0F, 3.0F, 0.0F);
        level().addFreshEntity(shell);

        // Passing null as the player sends the sound to every nearby listener, the rider included.
        level().playSound(null, this.getX(), this.getY(), this.getZ(), tanks.TANK_CANNON_FIRE.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
    }

    public float getTurretYaw() {
        return entityData.get(TURRET_YAW);
    }

    public float getBarrelPitch() {
        return entityData.get(BARREL_PITCH);
    }

    public int getShootCooldown() {
        return entityData.get(SHOOT_COOLDOWN);
    }

    public int getFuel() {
        return entityData.get(FUEL);
    }

    public int getMaxFuel() {
        return MAX_FUEL;
    }

    public void addFuel(int amount) {
        int updated = Mth.clamp(getFuel() + amount, 0, MAX_FUEL);
        entityData.set(FUEL, updated);
    }

    /**
     * Only fuel persists. Turret yaw, barrel pitch and cooldown return to their defined defaults
     * on reload.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Fuel", getFuel());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // If the key is absent, fuel stays at its default of 0.
        if (tag.contains("Fuel")) {
            entityData.set(FUEL, tag.getInt("Fuel"));
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller plays the move loop while moving and idle otherwise, with a 5-tick
        // transition between them.
        controllers.add(new AnimationController<>(this, "movement", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(MOVE_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
