/*
 * Loops the helicopter rotor sound at the helicopter's position, following it on each tick and
 * raising pitch and volume while it flies, then easing them back when it sits still. It marks
 * itself stopped once the helicopter is removed or has no controlling passenger, and never resets
 * that flag.
 */
package com.brirovio.tanksmod.client;

import com.brirovio.tanksmod.entity.HelicopterEntity;
import com.brirovio.tanksmod.tanks;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * Continuous rotor sound for helicopters.
 */
public class HelicopterRotorSoundInstance extends AbstractSoundInstance implements TickableSoundInstance {
    private final HelicopterEntity helicopter;
    private boolean stopped = false;

    public HelicopterRotorSoundInstance(HelicopterEntity helicopter) {
        super(tanks.HELICOPTER_ROTOR.get(), SoundSource.NEUTRAL, SoundInstance.createUnseededRandom());
        this.helicopter = helicopter;
        this.looping = true;
        this.delay = 0;
        this.volume = 0.8f;
        this.pitch = 1.0f;
        // The starting position is set here so the sound begins at the helicopter before the first
        // tick moves it.
        this.x = helicopter.getX();
        this.y = helicopter.getY();
        this.z = helicopter.getZ();
    }

    @Override
    public void tick() {
        if (helicopter.isRemoved() || helicopter.getControllingPassenger() == null) {
            stopped = true;
            return;
        }
        this.x = helicopter.getX();
        this.y = helicopter.getY();
        this.z = helicopter.getZ();

        // Counts as flying when squared horizontal speed exceeds 0.001, about 0.03 blocks per
        // tick, or when off the ground, so hovering in place still revs.
        boolean flying = helicopter.getDeltaMovement().horizontalDistanceSqr() > 0.001 || !helicopter.onGround();
        if (flying) {
            // Rising by 0.02 per tick, pitch goes from 1.0 to 1.3 in 15 ticks and volume from 0.8
            // to 1.0 in 10; falling by 0.01 takes twice as long.
            pitch = Math.min(pitch + 0.02f, 1.3f);
            volume = Math.min(volume + 0.02f, 1.0f);
        } else {
            pitch = Math.max(pitch - 0.01f, 1.0f);
            volume = Math.max(volume - 0.01f, 0.8f);
        }
    }

    @Override public boolean isStopped() { return stopped; }
    @Override public boolean canStartSilent() { return true; }
    @Override public boolean canPlaySound() { return !helicopter.isSilent(); }
}
