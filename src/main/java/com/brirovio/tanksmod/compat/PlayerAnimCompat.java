/*
 * Plays a keyframe ride animation for a vehicle on a client player through PlayerAnimationLib.
 * Each player object gets one ModifierLayer, which is created and registered on the player's
 * animation stack on first use and then reused. The three public play methods differ only in which
 * animation id they look up. stopAnimation empties the layer but leaves it registered for the next
 * ride.
 */
package com.brirovio.tanksmod.compat;

import dev.kosmx.playerAnim.api.IPlayable;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationRegistry;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Optional PlayerAnimationLib compatibility: plays a ride/sit animation
 * on the rider when mounting a vehicle.
 */
public class PlayerAnimCompat {

    // Add a separate .animation.json for each vehicle, e.g.:
    //   "tanks:motorcycle_ride", "tanks:tank_ride", "tanks:helicopter_ride"
    private static final ResourceLocation MOTORCYCLE_RIDE =
            ResourceLocation.fromNamespaceAndPath("tanks", "motorcycle_ride");
    private static final ResourceLocation TANK_RIDE =
            ResourceLocation.fromNamespaceAndPath("tanks", "tank_ride");
    private static final ResourceLocation HELICOPTER_RIDE =
            ResourceLocation.fromNamespaceAndPath("tanks", "helicopter_ride");

    /**
     * Keys are held weakly, so an entry does not by itself keep a player object alive. The map
     * records which player objects already have a registered layer.
     */
    private static final Map<AbstractClientPlayer, ModifierLayer<IAnimation>> LAYERS = new WeakHashMap<>();

    private static ModifierLayer<IAnimation> getOrCreateLayer(AbstractClientPlayer player) {
        ModifierLayer<IAnimation> layer = LAYERS.get(player);
        if (layer == null) {
            layer = new ModifierLayer<>();
            // Registration happens only here, on the first lookup for a player object, so repeated
            // rides reuse one layer instead of stacking new ones.
            PlayerAnimationAccess.getPlayerAnimLayer(player).addAnimLayer(1000, layer);
            LAYERS.put(player, layer);
        }
        return layer;
    }

    public static void playMotorcycleRide(AbstractClientPlayer player) {
        playAnimation(player, MOTORCYCLE_RIDE);
    }

    public static void playTankRide(AbstractClientPlayer player) {
        playAnimation(player, TANK_RIDE);
    }

    public static void playHelicopterRide(AbstractClientPlayer player) {
        playAnimation(player, HELICOPTER_RIDE);
    }

    public static void stopAnimation(AbstractClientPlayer player) {
        ModifierLayer<IAnimation> layer = LAYERS.get(player);
        if (layer != null) {
            // A null animation empties the layer without unregistering it. Stopping a player who
            // never played a ride finds no layer and does nothing.
            layer.setAnimation(null);
        }
    }

    private static void playAnimation(AbstractClientPlayer player, ResourceLocation animId) {
        IPlayable anim = PlayerAnimationRegistry.getAnimation(animId);
        // Ids that are not registered, or that are not keyframe animations, are ignored, and no
        // layer is created for them. Otherwise the new player replaces whatever animation the
        // layer was running.
        if (anim instanceof KeyframeAnimation kfa) {
            ModifierLayer<IAnimation> layer = getOrCreateLayer(player);
            layer.setAnimation(new KeyframeAnimationPlayer(kfa));
        }
    }
}
