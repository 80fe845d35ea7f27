/*
 * Defines a two-seat, fuel-driven helicopter mob whose first passenger flies it and fires its
 * weapons. Synched entity data carries turret aim, shot cooldown, fuel and weapon mode. tick
 * counts the cooldown down and copies the pilot's aim into the turret fields, and on the server it
 * also burns fuel. travel steers the body from key input only on the pilot's own client. shoot
 * spawns a bullet or a rocket on the server depending on the mode. Fuel and mode are saved to NBT,
 * and a GeckoLib controller switches between idle and flight loops.
 */
package com.brirovio.tanksmod.entity;

import com.brirovio.tanksmod.item.FuelCanisterItem;
import com.brirovio.tanksmod.tanks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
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

public class HelicopterEntity extends PathfinderMob implements GeoEntity {

    private static final RawAnimation IDLE_ANIM =
            RawAnimation.begin().thenLoop("animation.helicopter.idle");
    private static final RawAnimation FLY_ANIM =
            RawAnimation.begin().thenLoop("animation.helicopter.fly");

    private static final EntityDataAccessor<Float> TURRET_YAW =
            SynchedEntityData.defineId(HelicopterEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> TURRET_PITCH =
            SynchedEntityData.defineId(HelicopterEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> SHOOT_COOLDOWN =
            SynchedEntityData.defineId(HelicopterEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> FUEL =
            SynchedEntityData.defineId(HelicopterEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> WEAPON_MODE =
            SynchedEntityData.defineId(HelicopterEntity.class, EntityDataSerializers.INT);

    /**
     * addFuel keeps fuel within 0 to MAX_FUEL. At one unit every third occupied tick, a full tank
     * lasts 6000 ticks.
     */
    public static final int MAX_FUEL = 2000;
    public static final int MODE_GUN = 0;
    public static final int MODE_ROCKET = 1;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public HelicopterEntity(EntityType<? extends HelicopterEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 80.0)
                .add(Attributes.MOVEMENT_SPEED, 0.0)
                .add(Attributes.ARMOR, 5.0);
    }

    @Override
    protected void registerGoals() {
        // No AI goals
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(TURRET_YAW, 0.0f);
        builder.define(TURRET_PITCH, 0.0f);
        builder.define(SHOOT_COOLDOWN, 0);
        // Fuel starts at 0, so a newly spawned helicopter sinks and cannot shoot until refuelled.
        builder.define(FUEL, 0);
        builder.define(WEAPON_MODE, MODE_GUN);
    }

    // === Interaction ===

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // All handling happens on the server, and the client always gets PASS. A click with a
        // non-empty canister below max fuel returns SUCCESS without mounting. The actual transfer
        // comes from the packets VehicleFuelHandler sends each tick.
        if (!level().isClientSide()) {
            ItemStack held = player.getItemInHand(hand);
            // Fuel canister — refuel helicopter
            if (held.getItem() instanceof FuelCanisterItem && getFuel() < MAX_FUEL) {
                int stored = FuelCanisterItem.getStoredFuel(held);
                if (stored > 0) {
                    // Fueling is handled client-side via crosshair holding — no direct action on click
                    return InteractionResult.SUCCESS;
                }
            }
            // Uses the same two-seat limit as canAddPassenger. A third player falls through to
            // PASS.
            if (getPassengers().size() < 2) {
                player.startRiding(this);
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.PASS;
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        // The first passenger is the pilot. The second seat only rides along.
        return getFirstPassenger() instanceof LivingEntity living ? living : null;
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        return getPassengers().size() < 2;
    }

    @Override
    protected void positionRider(Entity passenger, Entity.MoveFunction callback) {
        if (!hasPassenger(passenger)) return;

        int idx = getPassengers().indexOf(passenger);
        double sideOff = idx == 0 ? 0.75 : -0.75;
        double heightOff = 0.6;
        double forwardOff = 3.0;

        float yawRad = getYRot() * ((float) Math.PI / 180f);
        // At yaw 0 the sine terms vanish, so the pilot (index 0) lands at x+0.75, z+3.0 and the
        // second rider at x-0.75, z+3.0, both 0.6 above the origin.
        double ox = sideOff * Mth.cos(yawRad) - forwardOff * Mth.sin(yawRad);
        double oz = sideOff * Mth.sin(yawRad) + forwardOff * Mth.cos(yawRad);

        callback.accept(passenger, getX() + ox, getY() + heightOff, getZ() + oz);

        if (passenger instanceof LivingEntity living) {
            // Riders' bodies face the helicopter's yaw, while their heads keep their own look yaw.
            living.yBodyRot = getYRot();
            living.setYHeadRot(living.getYRot());
        }
    }

    public boolean isControlledByLocalInstance() {
        return getControllingPassenger() instanceof Player player && player.isLocalPlayer();
    }

    @Override
    public void travel(Vec3 travelInput) {
        // With no player pilot, the mob falls back to the inherited movement.
        if (!isVehicle() || !(getControllingPassenger() instanceof Player player)) {
            super.travel(travelInput);
            return;
        }
        // Copies not flown by this client skip input handling and only update their animation
        // state.
        if (!isControlledByLocalInstance()) {
            calculateEntityAnimation(false);
            return;
        }

        // The cast holds because isControlledByLocalInstance just confirmed the pilot is the local
        // player.
        LocalPlayer lp = (LocalPlayer) player;

        // No fuel — crash!
        if (getFuel() <= 0) {
            // With no fuel, horizontal speed decays by 5% per tick and vertical speed is forced to
            // -0.08, so the craft sinks whatever the input.
            setDeltaMovement(getDeltaMovement().x * 0.95, -0.08, getDeltaMovement().z * 0.95);
            this.move(MoverType.SELF, getDeltaMovement());
            calculateEntityAnimation(false);
            return;
        }

        // Turn the helicopter body left/right
        float strafe = lp.xxa;
        if (strafe != 0) {
            // Turns 3 degrees per tick per unit of strafe input. A positive strafe lowers the yaw.
            setYRot(getYRot() - strafe * 3.0f);
        }

        // Sync all rotations to the body yaw
        float yaw = getYRot();
        this.yHeadRot = yaw;
        this.yBodyRot = yaw;
        this.yRotO = yaw;

        // Vertical movement: spacebar = up, shift = down
        double yVel = -0.02; // slow default descent
        // Shift is read straight from the client key binding. Jump wins when both keys are held,
        // and with neither the craft drifts down at 0.02 per tick.
        boolean shiftDown = Minecraft.getInstance().options.keyShift.isDown();
        if (lp.input.jumping) {
            yVel = 0.12; // ascend
        } else if (shiftDown) {
            yVel = -0.10; // descend faster
        }

        // Forward/backward movement based on yaw
        float forward = lp.zza;
        double speed = 0.30;
        double yawRad = Math.toRadians(getYRot());
        double xVel = -Math.sin(yawRad) * forward * speed;
        // Velocity is rebuilt from input every tick instead of accumulated. At yaw 90 with forward
        // 1, this gives x -0.30 and z about 0.
        double zVel = Math.cos(yawRad) * forward * speed;

        setDeltaMovement(xVel, yVel, zVel);
        this.move(MoverType.SELF, getDeltaMovement());

        // Apply drag
        setDeltaMovement(getDeltaMovement().multiply(0.91, 0.95, 0.91));

        // Cap altitude at Y=320
        if (getY() > 320) {
            // The cap applies after moving, so one tick can overshoot 320 before the position is
            // set back and vertical speed is zeroed.
            setPos(getX(), 320, getZ());
            setDeltaMovement(getDeltaMovement().x, 0, getDeltaMovement().z);
        }
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04D;
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        // Returning false means the helicopter takes no fall damage, including after a fuel-out
        // descent.
        return false;
    }

    // === Tick ===

    @Override
    public void tick() {
        super.tick();

        // Decrement shoot cooldown
        int cd = entityData.get(SHOOT_COOLDOWN);
        // Counts down one per tick. shoot refuses to fire while the value is above 0.
        if (cd > 0) {
            entityData.set(SHOOT_COOLDOWN, cd - 1);
        }

        // Update turret aim
        if (getControllingPassenger() instanceof Player player) {
            // Yaw is stored relative to the body and wrapped to -180..180. For example, a pilot
            // yaw of 350 against a body yaw of 10 gives -20. Pitch uses the same ±80 bound as
            // shoot.
            float relYaw = Mth.wrapDegrees(player.getYRot() - getYRot());
            float pitch = Mth.clamp(player.getXRot(), -80f, 80f);
            entityData.set(TURRET_YAW, relYaw);
            entityData.set(TURRET_PITCH, pitch);
        }

        // Consume fuel while occupied
        if (!level().isClientSide() && getControllingPassenger() != null && getFuel() > 0) {
            // One unit is burned every third tick while a controlling passenger is aboard, whether
            // or not the craft moves.
            if (this.tickCount % 3 == 0) {
                addFuel(-1);
            }
        }
    }

    // === Shooting ===

    public void shoot(float yaw, float pitch) {
        // Calls on the client return here, so only the server spawns projectiles.
        if (entityData.get(SHOOT_COOLDOWN) > 0 || level().isClientSide()) return;
        if (getFuel() <= 0) return;

        LivingEntity rider = getControllingPassenger();
        if (rider == null) return;

        float clampedPitch = Mth.clamp(pitch, -80f, 80f);
        Vec3 lookVec = Vec3.directionFromRotation(clampedPitch, yaw);
        double spawnX = getX() + lookVec.x * 4.0;
        double spawnY = getY() + 2.0 + lookVec.y * 4.0;
        // Projectiles spawn 4 blocks out along the clamped aim, measured from a point 2 above the
        // origin.
        double spawnZ = getZ() + lookVec.z * 4.0;

        if (getWeaponMode() == MODE_GUN) {
            // The gun uses a 2-tick cooldown, speed 5 and no spread. The rocket branch uses 30
            // ticks and speed 3, and reuses the tank cannon sound.
            entityData.set(SHOOT_COOLDOWN, 2);
            HelicopterBulletEntity bullet = new HelicopterBulletEntity(rider, level());
            bullet.setPos(spawnX, spawnY, spawnZ);
            bullet.shootFromRotation(rider, clampedPitch, yaw, 0.0f, 5.0f, 0.0f);

            level().addFreshEntity(bullet);
            level().playSound(null, getX(), getY(), getZ(), tanks.HELICOPTER_GUN_FIRE.get(), SoundSource.PLAYERS, 0.8f, 0.9f + rider.getRandom().nextFloat() * 0.2f);
        } else {
            entityData.set(SHOOT_COOLDOWN, 30);
            HelicopterRocketEntity rocket = new HelicopterRocketEntity(rider, level());
            rocket.setPos(spawnX, spawnY, spawnZ);
            rocket.shootFromRotation(rider, clampedPitch, yaw, 0.0f, 3.0f, 0.0f);

            level().addFreshEntity(rocket);
            level().playSound(null, getX(), getY(), getZ(), tanks.TANK_CANNON_FIRE.get(), SoundSource.PLAYERS, 1.2f, 1.2f);
        }
    }

    // === Turret getters ===

    public float getTurretYaw() {
        return entityData.get(TURRET_YAW);
    }

    public float getTurretPitch() {
        return entityData.get(TURRET_PITCH);
    }

    public int getShootCooldown() {
        return entityData.get(SHOOT_COOLDOWN);
    }

    // === Fuel ===

    public int getFuel() {
        return entityData.get(FUEL);
    }

    public int getMaxFuel() {
        return MAX_FUEL;
    }

    public void addFuel(int amount) {
        // Clamps to 0..MAX_FUEL, so negative amounts burn fuel. For example, 1990 + 50 stores
        // 2000, and 0 - 1 stays 0.
        int newFuel = Math.min(getFuel() + amount, MAX_FUEL);
        newFuel = Math.max(newFuel, 0);
        entityData.set(FUEL, newFuel);
    }

    // === Weapon Mode ===

    public int getWeaponMode() {
        return entityData.get(WEAPON_MODE);
    }

    public void setWeaponMode(int mode) {
        // No range check is made. Any value other than MODE_GUN makes shoot fire rockets.
        entityData.set(WEAPON_MODE, mode);
    }

    // === NBT ===

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Fuel", getFuel());
        tag.putInt("WeaponMode", getWeaponMode());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Missing keys keep the defaults from defineSynchedData. Loaded fuel is set directly,
        // without addFuel's clamp.
        if (tag.contains("Fuel")) {
            entityData.set(FUEL, tag.getInt("Fuel"));
        }
        if (tag.contains("WeaponMode")) {
            entityData.set(WEAPON_MODE, tag.getInt("WeaponMode"));
        }
    }

    // === GeckoLib ===

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "flight", 5, state -> {
            // The craft counts as moving when its horizontal speed squared exceeds 0.001 (about
            // 0.03 blocks per tick) or when it is off the ground, so hovering plays the fly loop.
            // 5 is the transition time in ticks.
            boolean moving = getDeltaMovement().horizontalDistanceSqr() > 0.001
                    || !onGround();
            if (moving) {
                return state.setAndContinue(FLY_ANIM);
            }
            return state.setAndContinue(IDLE_ANIM);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
