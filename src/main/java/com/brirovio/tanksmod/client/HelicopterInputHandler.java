/*
 * Turns client key state into helicopter packets on each client tick. Each click of the weapon
 * mode key sends the mode opposite to the one the ridden helicopter reports. The fire key, shared
 * with TankInputHandler, sends a shoot packet carrying the player's view yaw and pitch on every
 * tick it is held while riding a helicopter.
 */
package com.brirovio.tanksmod.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.brirovio.tanksmod.entity.HelicopterEntity;
import com.brirovio.tanksmod.network.HelicopterShootPayload;
import com.brirovio.tanksmod.network.HelicopterWeaponModePayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-side helicopter input: the weapon mode key, and the gun or rocket
 * firing while the fire key is held (the helicopter's cooldown paces the shots).
 */
@EventBusSubscriber(modid = "tanks", value = Dist.CLIENT)
public class HelicopterInputHandler {

    /**
     * Defaults to G and is placed in the same key category as the tank keys.
     */
    public static final KeyMapping WEAPON_MODE_KEY =
            new KeyMapping("key.tanks.weapon_mode", InputConstants.KEY_G, TankInputHandler.CATEGORY);

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(WEAPON_MODE_KEY);
    }

    /**
     * Delegates to TankInputHandler so that both handlers judge the camera view the same way.
     */
    public static boolean isFirstPerson() {
        return TankInputHandler.isFirstPerson();
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        // Null when the player rides nothing or rides another kind of vehicle, which disables both
        // branches below.
        HelicopterEntity heli = player.getVehicle() instanceof HelicopterEntity h ? h : null;
        // Clicks are drained even outside a helicopter, so presses made on foot are not replayed
        // after boarding. The target mode is derived from the entity's reported mode rather than
        // tracked locally.
        while (WEAPON_MODE_KEY.consumeClick()) {
            if (heli != null) {
                int mode = heli.getWeaponMode() == HelicopterEntity.MODE_GUN
                        ? HelicopterEntity.MODE_ROCKET : HelicopterEntity.MODE_GUN;
                PacketDistributor.sendToServer(new HelicopterWeaponModePayload(mode));
            }
        }

        // Reads the held state rather than clicks, so a packet goes out on every tick the key is
        // down. TankInputHandler drains this key's clicks, which leaves isDown unaffected.
        if (heli != null && TankInputHandler.FIRE_KEY.isDown()) {
            PacketDistributor.sendToServer(new HelicopterShootPayload(player.getYRot(), player.getXRot()));
        }
    }
}
