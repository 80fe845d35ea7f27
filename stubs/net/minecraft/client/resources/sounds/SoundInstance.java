// Stand-in for Minecraft's SoundInstance: a sound as the sound manager plays it.
package net.minecraft.client.resources.sounds;

import java.util.Random;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {

    static Random createUnseededRandom() {
        return new Random();
    }

    ResourceLocation getLocation();

    float getVolume();

    float getPitch();

    boolean canStartSilent();

    default boolean canPlaySound() {
        return true;
    }
}
