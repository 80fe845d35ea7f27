// Stand-in for PlayerAnimator's PlayerAnimationRegistry: reads assets/<namespace>/player_animation/<path>.json.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.jetbrains.annotations.Nullable;

public class PlayerAnimationRegistry {

    @Nullable
    public static KeyframeAnimation getAnimation(ResourceLocation id) {
        ResourceLocation file = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "player_animation/" + id.getPath() + ".json");
        // Reads the file on every call and keeps only its name field, whereas PlayerAnimator
        // returns keyframe animations it loaded with the resources.
        return ResourceManager.exists(file) ? new KeyframeAnimation(ResourceManager.readJson(file).get("name").getAsString()) : null;
    }
}
