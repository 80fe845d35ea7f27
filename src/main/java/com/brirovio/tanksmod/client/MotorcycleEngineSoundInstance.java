/*
 * Loops the motorcycle engine sound at the bike's position, updating it on each tick and revving
 * up while the bike moves horizontally. Once the bike is removed or has no controlling passenger
 * it marks itself stopped and never restarts.
 */
package com.brirovio.tanksmod.client;

import com.brirovio.tanksmod.entity.MotorcycleEntity;
import com.brirovio.tanksmod.tanks;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * Continuous engine sound for motorcycles.
 */
public class MotorcycleEngineSoundInstance extends AbstractSoundInstance implements TickableSoundInstance {
    private final MotorcycleEntity motorcycle;
    private boolean stopped = false;

    public MotorcycleEngineSoundInstance(MotorcycleEntity motorcycle) {
        super(tanks.MOTORCYCLE_ENGINE.get(), SoundSource.NEUTRAL, SoundInstance.createUnseededRandom());
        this.motorcycle = motorcycle;
        this.looping = true;
        this.delay = 0;
        // Idle volume and pitch are also the floors that tick eases back to.
        this.volume = 0.5f;
        this.pitch = 1.0f;
        this.x = motorcycle.getX();
        this.y = motorcycle.getY();
        this.z = motorcycle.getZ();
    }

    @Override
    public void tick() {
        if (motorcycle.isRemoved() || motorcycle.getControllingPassenger() == null) {
            stopped = true;
            return;
        }
        this.x = motorcycle.getX();
        this.y = motorcycle.getY();
        this.z = motorcycle.getZ();

        // Only horizontal speed counts: a squared speed above 0.001 is about 0.03 blocks per tick,
        // so falling straight down reads as idle.
        boolean moving = motorcycle.getDeltaMovement().horizontalDistanceSqr() > 0.001;
        if (moving) {
            // At +0.04 per tick pitch climbs from 1.0 to 1.8 in 20 ticks, and volume at +0.03
            // reaches 0.8 from 0.5 in 10; idle decay of 0.02 takes 40 and 15 ticks back.
            pitch = Math.min(pitch + 0.04f, 1.8f);
            volume = Math.min(volume + 0.03f, 0.8f);
        } else {
            pitch = Math.max(pitch - 0.02f, 1.0f);
            volume = Math.max(volume - 0.02f, 0.5f);
        }
    }

    @Override public boolean isStopped() { return stopped; }
    @Override public boolean canStartSilent() { return true; }
    /**
     * Mutes output while the motorcycle is flagged silent, without stopping the instance.
     */
    @Override public boolean canPlaySound() { return !motorcycle.isSilent(); }
}
