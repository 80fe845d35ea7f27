/*
 * Watches which vehicle the local player rides, tick by tick. When that vehicle changes, it starts
 * the new vehicle's looping sound and, if the playeranimator mod is loaded, its ride animation. In
 * the same tick it sends one tank shot per fire-key click while in a tank, and one dismount packet
 * per dismount-key click while in any of the three vehicles. lastVehicle is the only state, and it
 * must be updated after onVehicleChanged, which reads the old value.
 */
package com.brirovio.tanksmod.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.brirovio.tanksmod.compat.PlayerAnimCompat;
import com.brirovio.tanksmod.entity.HelicopterEntity;
import com.brirovio.tanksmod.entity.MotorcycleEntity;
import com.brirovio.tanksmod.entity.TankEntity;
import com.brirovio.tanksmod.network.TankShootPayload;
import com.brirovio.tanksmod.network.VehicleDismountPayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-side vehicle input: the fire and dismount keys, and what starts and stops
 * when the player boards or leaves a vehicle (engine sound, ride animation).
 */
@EventBusSubscriber(modid = "tanks", value = Dist.CLIENT)
public class TankInputHandler {

    /**
     * Shared with HelicopterInputHandler, so all of the mod's keys appear in one group of the
     * controls menu.
     */
    public static final String CATEGORY = "key.categories.tanks";
    /**
     * F by default. This class reads its clicks for tanks, and HelicopterInputHandler reads its
     * held state for helicopters.
     */
    public static final KeyMapping FIRE_KEY = new KeyMapping("key.tanks.fire", InputConstants.KEY_F, CATEGORY);
    public static final KeyMapping DISMOUNT_KEY = new KeyMapping("key.tanks.dismount", InputConstants.KEY_V, CATEGORY);

    /** The vehicle the player rode at the last tick. */
    private static Entity lastVehicle = null;

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(FIRE_KEY);
        event.register(DISMOUNT_KEY);
    }

    /**
     * True only for the first-person camera; both third-person views return false.
     */
    public static boolean isFirstPerson() {
        return Minecraft.getInstance().options.getCameraType().isFirstPerson();
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // No player exists before a world is joined, so nothing is tracked or sent until then.
        if (player == null) return;

        Entity vehicle = player.getVehicle();
        // Uses an identity comparison, so boarding, leaving, or switching straight from one
        // vehicle to another each counts as one change, handled on the first tick the client sees
        // it.
        if (vehicle != lastVehicle) {
            // Runs before lastVehicle is overwritten, because it checks the old value to decide
            // whether a ride animation must be stopped.
            onVehicleChanged(mc, player, vehicle);
            lastVehicle = vehicle;
        }

        // One shot per click, so holding F does not repeat fire in a tank. Clicks made outside a
        // tank are still consumed and dropped.
        while (FIRE_KEY.consumeClick()) {
            if (vehicle instanceof TankEntity) {
                PacketDistributor.sendToServer(new TankShootPayload(player.getYRot(), player.getXRot()));
            }
        }

        // Only these three types send a dismount packet; while riding anything else the key does
        // nothing.
        boolean inVehicle = vehicle instanceof TankEntity || vehicle instanceof HelicopterEntity
                || vehicle instanceof MotorcycleEntity;
        while (DISMOUNT_KEY.consumeClick()) {
            if (inVehicle) {
                PacketDistributor.sendToServer(new VehicleDismountPayload());
            }
        }
    }

    private static void onVehicleChanged(Minecraft mc, LocalPlayer player, Entity vehicle) {
        // Checked on every change, so PlayerAnimCompat is only called when the mod is present.
        boolean animate = ModList.get().isLoaded("playeranimator");
        // Stops the previous ride animation first, so switching vehicles never layers two
        // animations. When vehicle is null, as on leaving, this is the only step that runs.
        if (lastVehicle != null && animate) {
            PlayerAnimCompat.stopAnimation(player);
        }
        if (vehicle instanceof TankEntity tank) {
            mc.getSoundManager().play(new TankEngineSoundInstance(tank));
            if (animate) PlayerAnimCompat.playTankRide(player);
        } else if (vehicle instanceof HelicopterEntity heli) {
            mc.getSoundManager().play(new HelicopterRotorSoundInstance(heli));
            if (animate) PlayerAnimCompat.playHelicopterRide(player);
        } else if (vehicle instanceof MotorcycleEntity moto) {
            mc.getSoundManager().play(new MotorcycleEngineSoundInstance(moto));
            if (animate) PlayerAnimCompat.playMotorcycleRide(player);
        }
    }
}
