// Stand-in for Minecraft's Level: blocks and entities on one side (server or client), ticking entities
// as the game does, and keeping the sounds, particles and explosions it is asked for.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class Level {
    public final boolean isClientSide;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and true always comes back, where the game uses the flags to pick
        // neighbour and client updates and returns false when nothing changed.
        blocks.put(pos, state);
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    @Nullable
    public Entity getEntity(int id) {
        return entities.stream().filter(e -> e.getId() == id).findFirst().orElse(null);
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box) {
        return entities.stream().filter(e -> e != except && !e.isRemoved() && e.getBoundingBox().intersects(box)).toList();
    }

    /** One game tick of every entity: each vehicle, then its passengers; removed entities leave. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved() || entity.isPassenger()) continue;
            entity.setOldPosAndRot();
            entity.tickCount++;
            entity.tick();
            tickPassengers(entity);
        }
        entities.removeIf(Entity::isRemoved);
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity passenger : vehicle.getPassengers()) {
            passenger.setOldPosAndRot();
            passenger.tickCount++;
            passenger.rideTick();
            tickPassengers(passenger);
        }
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Kept on either side with except ignored, where the game uses except to choose who hears
        // the sound.
        sounds.add(new PlayedSound(sound, new Vec3(x, y, z), volume, pitch));
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Particle(particle, new Vec3(x, y, z)));
    }

    /** Keeps the explosion; on the server it hurts the living entities within twice its radius, more the nearer. */
    public void explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // Unlike the game, no block shields an entity from the blast, no block breaks even for
        // TNT, nothing is knocked back and only living entities are hurt.
        explosions.add(new Explosion(new Vec3(x, y, z), radius));
        if (isClientSide) return;
        double reach = radius * 2.0D;
        Vec3 center = new Vec3(x, y, z);
        Entity causer = source instanceof Projectile projectile ? projectile.getOwner() : source;
        for (Entity entity : getEntities(source, new AABB(x, y, z, x, y, z).inflate(reach))) {
            double impact = 1.0D - entity.position().distanceTo(center) / reach;
            if (entity instanceof LivingEntity && impact > 0.0D) {
                entity.hurt(damageSources.explosion(source, causer), (float) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D));
            }
        }
    }

    public enum ExplosionInteraction {
        NONE,
        TNT
    }

    public record PlayedSound(SoundEvent sound, Vec3 position, float volume, float pitch) {
    }

    public record Particle(ParticleOptions type, Vec3 position) {
    }

    public record Explosion(Vec3 center, float radius) {
    }
}
