// Stand-in for Minecraft's Entity: position, motion, riding, synched data and saving, as the game drives them.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMountEvent;

import org.jetbrains.annotations.Nullable;

public abstract class Entity {
    private static int nextId;

    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private final Random random = new Random();
    protected final SynchedEntityData entityData;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private double x;
    private double y;
    private double z;
    public double xo;
    public double yo;
    public double zo;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public int tickCount;
    public float fallDistance;
    private boolean onGround;
    private boolean removed;
    private boolean shiftKeyDown;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public Level level() {
        return level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Random getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    // === Position and motion ===

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double getEyeY() {
        return y + type.getDimensions().height() * 0.85D;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        setDeltaMovement(new Vec3(dx, dy, dz));
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public float getBbWidth() {
        return type.getDimensions().width();
    }

    public AABB getBoundingBox() {
        float half = getBbWidth() / 2.0F;
        return new AABB(x - half, y, z - half, x + half, y + type.getDimensions().height(), z + half);
    }

    public double distanceTo(Entity other) {
        return position().distanceTo(other.position());
    }

    public boolean onGround() {
        return onGround;
    }

    /** Called by the level before each tick. */
    public void setOldPosAndRot() {
        xo = x;
        yo = y;
        zo = z;
        yRotO = yRot;
    }

    /**
     * Empty here, whereas Minecraft's Entity.tick runs baseTick, which handles fire, fluids and
     * portals.
     */
    public void tick() {
    }

    /** Moves by the vector; a solid block under the new position stops the fall and is stood on. */
    public void move(MoverType type, Vec3 motion) {
        // Only the block at the new feet position is checked, so nothing but landing stops motion
        // here; Minecraft collides with block shapes on every axis, so walls and ceilings stop it
        // too.
        double newY = y + motion.y;
        BlockPos feet = BlockPos.containing(x + motion.x, newY, z + motion.z);
        boolean landed = motion.y < 0.0D && !level.getBlockState(feet).isAir();
        if (landed) {
            newY = feet.getY() + 1;
            deltaMovement = new Vec3(deltaMovement.x, 0.0D, deltaMovement.z);
        }
        setPos(x + motion.x, newY, z + motion.z);
        onGround = motion.y <= 0.0D && !level.getBlockState(BlockPos.containing(x, y - 1.0E-4D, z)).isAir();
        if (onGround) {
            if (fallDistance > 0.0F) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            fallDistance = 0.0F;
        } else if (motion.y < 0.0D) {
            fallDistance -= (float) motion.y;
        }
    }

    protected double getDefaultGravity() {
        return 0.0D;
    }

    public double getGravity() {
        return getDefaultGravity();
    }

    /**
     * Returns false without passing the fall on to any passengers, which Minecraft's Entity does
     * for a vehicle.
     */
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    /** Nothing in the stand-in world silences an entity. */
    public boolean isSilent() {
        return false;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isControlledByLocalInstance() {
        return getControllingPassenger() instanceof Player player ? player.isLocalPlayer() : !level.isClientSide;
    }

    // === Riding ===

    public boolean startRiding(Entity vehicle) {
        // Minecraft also refuses a vehicle that is itself riding this entity, directly or further
        // down the chain; there is no such check here.
        if (vehicle == this.vehicle || !vehicle.canAddPassenger(this)) return false;
        if (NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, true)).isCanceled()) return false;
        if (isPassenger()) stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        removeVehicle();
    }

    public void removeVehicle() {
        if (vehicle == null) return;
        if (NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, false)).isCanceled()) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    protected boolean canAddPassenger(Entity passenger) {
        return passengers.isEmpty();
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public boolean hasPassenger(Entity passenger) {
        return passengers.contains(passenger);
    }

    @Nullable
    public Entity getFirstPassenger() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        return null;
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    public Entity getRootVehicle() {
        return vehicle == null ? this : vehicle.getRootVehicle();
    }

    /** A passenger's tick: it ticks, then its vehicle places it. */
    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        if (isPassenger()) vehicle.positionRider(this);
    }

    public void positionRider(Entity passenger) {
        positionRider(passenger, Entity::setPos);
    }

    /**
     * Minecraft also subtracts the passenger's own vehicle attachment point; here the passenger's
     * position is put on the vehicle's attachment point itself.
     */
    protected void positionRider(Entity passenger, MoveFunction callback) {
        if (!hasPassenger(passenger)) return;
        Vec3 attachment = getPassengerAttachmentPoint(passenger, type.getDimensions(), 1.0F)
                .yRot(-yRot * ((float) Math.PI / 180.0F));
        callback.accept(passenger, x + attachment.x, y + attachment.y, z + attachment.z);
    }

    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        return new Vec3(0.0D, dimensions.height() * scale, 0.0D);
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    // === Saving ===

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Minecraft writes position, motion, rotation, UUID and more before the subclass data;
        // here only the subclass data is saved, and load reads only that back.
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
