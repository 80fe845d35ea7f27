/*
 * A rideable motorcycle mob with no AI of its own: a player mounts it by interacting, and while
 * ridden the rider's forward input drives it and their sideways input turns it. Fuel and a
 * steering value live in synced entity data. The server drains fuel while ridden, and only fuel is
 * saved to NBT. The client spawns exhaust smoke while the bike is ridden and fuelled. A GeckoLib
 * controller switches between looping idle and move animations depending on whether the entity is
 * moving.
 */
package com.brirovio.tanksmod.entity;

import com.brirovio.tanksmod.item.FuelCanisterItem;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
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

public class MotorcycleEntity extends PathfinderMob implements GeoEntity {

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin()
        .thenLoop("animation.motorcycle.idle");
    private static final RawAnimation MOVE_ANIM = RawAnimation.begin()
        .thenLoop("animation.motorcycle.move");

    /**
     * Synced so that the client-side exhaust check in tick and the fuel gate in getRiddenInput see
     * the level that the server drains.
     */
    private static final EntityDataAccessor<Integer> FUEL =
        SynchedEntityData.defineId(MotorcycleEntity.class, EntityDataSerializers.INT);
    /**
     * Holds the latest sideways input written by tickRidden and decays once nobody is riding;
     * getSteering exposes it.
     */
    private static final EntityDataAccessor<Float> STEERING =
        SynchedEntityData.defineId(MotorcycleEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Enforced by the clamp in addFuel. At one unit per 6 ticks, a full tank lasts 2000 × 6 =
     * 12000 ticks of riding, which is 600 seconds at 20 ticks per second.
     */
    public static final int MAX_FUEL = 2000;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public MotorcycleEntity(EntityType<? extends MotorcycleEntity> type, Level level) {
        super(type, level);
    }

    /**
     * MOVEMENT_SPEED also sets the ridden speed, because getRiddenSpeed returns this attribute.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 40.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.5D)
            .add(Attributes.ARMOR, 2.0D);
    }

    /**
     * Left empty so the bike never moves by itself; all motion comes from the rider.
     */
    @Override
    protected void registerGoals() {
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(FUEL, 0);
        builder.define(STEERING, 0.0F);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Only the server decides the interaction; the client falls through to PASS.
        if (!level().isClientSide) {
            ItemStack held = player.getItemInHand(hand);
            // A non-empty canister on a tank that is not full takes the interaction ahead of
            // mounting, so the player does not get on in that case.
            if (held.getItem() instanceof FuelCanisterItem && getFuel() < MAX_FUEL
                    && FuelCanisterItem.getStoredFuel(held) > 0) {
                return InteractionResult.SUCCESS;
            }
            // isVehicle is true once anyone is aboard, so a second player's interaction passes
            // instead of mounting.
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
    protected void positionRider(Entity passenger, Entity.MoveFunction callback) {
        if (!hasPassenger(passenger)) return;
        double offsetX = 0.0D;
        double offsetZ = -0.5D;
        double offsetY = 0.2D;
        // Rotate the seat offset by the vehicle's yaw
        float yaw = getYRot() * ((float)Math.PI / 180F);
        // Standard 2D rotation of the (0, -0.5) seat offset. At yaw 90° (sin 1, cos 0), dx = 0 −
        // (−0.5)(1) = 0.5 and dz = 0. At yaw 0, dz is −0.5.
        double dx = offsetX * Mth.cos(yaw) - offsetZ * Mth.sin(yaw);
        double dz = offsetX * Mth.sin(yaw) + offsetZ * Mth.cos(yaw);
        callback.accept(passenger, getX() + dx, getY() + offsetY, getZ() + dz);
        // The rider's body is turned to the bike's heading, while the head keeps the player's own
        // yaw, so looking around does not steer.
        if (passenger instanceof LivingEntity living) {
            living.yBodyRot = getYRot();
            living.setYHeadRot(living.getYRot());
        }
    }

    @Override
    public boolean isControlledByLocalInstance() {
        // True only on the riding player's own client, which then simulates the bike's movement
        // from that player's input.
        LivingEntity rider = getControllingPassenger();
        return rider instanceof Player player && player.isLocalPlayer();
    }

    @Override
    protected Vec3 getRiddenInput(Player player, Vec3 travelVector) {
        // An empty tank yields zero input, so the bike stops. Strafe is forced to 0 because
        // sideways keys turn the bike in tickRidden instead.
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
        // Each tick, a strafe of 1.0 subtracts 7° of yaw, so a full circle takes about 52 ticks.
        // Setting yRotO to the new yaw stops render interpolation from smoothing the turn.
        super.tickRidden(player, travelVector);
        float strafe = player.xxa;
        if (strafe != 0.0F) {
            setYRot(getYRot() - strafe * 7.0F);
        }
        float yaw = getYRot();
        yHeadRot = yaw;
        yBodyRot = yaw;
        yRotO = yaw;
        entityData.set(STEERING, strafe);
    }

    @Override
    public void tick() {
        super.tick();
        // Server-only drain of one unit every 6th tick while ridden, which stops at zero.
        if (!level().isClientSide && getControllingPassenger() != null && getFuel() > 0 && tickCount % 6 == 0) {
            addFuel(-1);
        }

        // Smoke spawns 1.2 blocks behind the bike and 0.4 up. At yaw 0, x is unchanged and z is
        // offset by −1.2.
        if (level().isClientSide && getControllingPassenger() != null && getFuel() > 0) {
            float yaw = getYRot() * ((float)Math.PI / 180F);
            double x = getX() + Mth.sin(yaw) * 1.2D;
            double y = getY() + 0.4D;
            double z = getZ() - Mth.cos(yaw) * 1.2D;
            level().addParticle(ParticleTypes.SMOKE, x, y, z, 0.0D, 0.02D, 0.0D);
            if (tickCount % 4 == 0) {
                level().addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y, z, 0.0D, 0.04D, 0.0D);
            }
        }

        // With no rider, steering shrinks by 10% per tick. For example, 1.0 falls to about 0.35
        // after 10 ticks.
        if (getControllingPassenger() == null) {
            float steering = entityData.get(STEERING);
            if (steering != 0.0F) {
                entityData.set(STEERING, steering * 0.9F);
            }
        }
    }

    public int getFuel() {
        return entityData.get(FUEL);
    }

    public int getMaxFuel() {
        return MAX_FUEL;
    }

    /**
     * A negative amount drains fuel. The result is clamped to 0..2000, so 1990 + 50 stores 2000
     * and 0 − 1 stores 0.
     */
    public void addFuel(int amount) {
        int updated = Mth.clamp(getFuel() + amount, 0, MAX_FUEL);
        entityData.set(FUEL, updated);
    }

    public float getSteering() {
        return entityData.get(STEERING);
    }

    /**
     * Only fuel persists; steering is transient.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Fuel", getFuel());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // If the key is absent, the defined default of 0 stays.
        if (tag.contains("Fuel")) {
            entityData.set(FUEL, tag.getInt("Fuel"));
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5 is the transition length in ticks when switching between the idle and move loops.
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
