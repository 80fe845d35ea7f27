/*
 * Loops the tank engine sound at the tank's position, moving it with the tank on each tick and
 * raising pitch and volume while the tank drives. It ends for good once the tank is removed or
 * loses its controlling passenger.
 */
package com.brirovio.tanksmod.client;

import com.brirovio.tanksmod.entity.TankEntity;
import com.brirovio.tanksmod.tanks;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * Continuous engine sound for tanks.
 */
public class TankEngineSoundInstance extends AbstractSoundInstance implements TickableSoundInstance {
    private final TankEntity tank;
    private boolean stopped = false;

    public TankEngineSoundInstance(TankEntity tank) {
        super(tanks.TANK_ENGINE_IDLE.get(), SoundSource.NEUTRAL, SoundInstance.createUnseededRandom());
        this.tank = tank;
        this.looping = true;
        this.delay = 0;
        this.volume = 0.6f;
        // These idle values are also the floors that tick eases back to.
        this.pitch = 0.8f;
        this.x = tank.getX();
        this.y = tank.getY();
        this.z = tank.getZ();
    }

    @Override
    public void tick() {
        if (tank.isRemoved() || tank.getControllingPassenger() == null) {
            stopped = true;
            return;
        }
        this.x = tank.getX();
        this.y = tank.getY();
        this.z = tank.getZ();

        // Squared horizontal speed above 0.001 counts as driving; vertical motion alone does not.
        boolean moving = tank.getDeltaMovement().horizontalDistanceSqr() > 0.001;
        if (moving) {
            // From idle, pitch reaches 1.2 in 20 ticks and volume 0.9 in 15; the 0.01 decay takes
            // 40 and 30 ticks to return.
            pitch = Math.min(pitch + 0.02f, 1.2f);
            volume = Math.min(volume + 0.02f, 0.9f);
        } else {
            pitch = Math.max(pitch - 0.01f, 0.8f);
            volume = Math.max(volume - 0.01f, 0.6f);
        }
    }

    @Override public boolean isStopped() { return stopped; }
    @Override public boolean canStartSilent() { return true; }
    @Override public boolean canPlaySound() { return !tank.isSilent(); }
}
