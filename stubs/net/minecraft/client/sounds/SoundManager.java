// Stand-in for Minecraft's SoundManager: resolves each sound through its sounds.json to a file that must exist,
// keeps the instances playing, ticks the tickable ones and drops the stopped ones.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;

public class SoundManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    public final List<SoundInstance> playing = new ArrayList<>();

    /**
     * Reads sounds.json and checks each file on every play, and one missing file drops the whole
     * sound, where the game resolves events when resources load and skips only the missing file.
     */
    public void play(SoundInstance sound) {
        ResourceLocation event = sound.getLocation();
        JsonObject sounds = ResourceManager.readJson(ResourceLocation.fromNamespaceAndPath(event.getNamespace(), "sounds.json"));
        if (!sounds.has(event.getPath())) {
            LOGGER.warn("Unable to play unknown soundEvent: {}", event);
            return;
        }
        for (JsonElement entry : sounds.getAsJsonObject(event.getPath()).getAsJsonArray("sounds")) {
            ResourceLocation file = ResourceLocation.parse(entry.getAsString());
            if (!ResourceManager.exists(ResourceLocation.fromNamespaceAndPath(file.getNamespace(), "sounds/" + file.getPath() + ".ogg"))) {
                LOGGER.warn("File {} does not exist, cannot add it to event {}", file, event);
                return;
            }
        }
        if (sound.canPlaySound()) playing.add(sound);
    }

    public void tick() {
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof TickableSoundInstance tickable) {
                tickable.tick();
                if (tickable.isStopped()) playing.remove(sound);
            }
        }
    }
}
