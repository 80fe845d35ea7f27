package com.brirovio.tanksmod.client;

import com.brirovio.tanksmod.entity.HelicopterEntity;
import com.brirovio.tanksmod.entity.MotorcycleEntity;
import com.brirovio.tanksmod.entity.TankEntity;
import com.brirovio.tanksmod.item.FuelCanisterItem;
import com.brirovio.tanksmod.network.VehicleFuelPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-side: detects when the player holds a fuel canister and right-clicks
 * on a vehicle. Sends a packet to the server to perform the fuel transfer.
 * Also tracks whether the player is currently fueling (for overlay display).
 */
@EventBusSubscriber(modid = "tanks", value = Dist.CLIENT)
public class VehicleFuelHandler {

    /** True when the player is actively fueling a vehicle (holding use + fuel canister + crosshair on vehicle). */
    public static boolean fuelingActive = false;
    /** The vehicle currently being fueled, or null. */
    public static Entity fuelingEntity = null;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        fuelingActive = false;
        fuelingEntity = null;

        if (player == null || player.isPassenger()) return;

        ItemStack held = player.getMainHandItem();
        if (!(held.getItem() instanceof FuelCanisterItem)) return;
        if (FuelCanisterItem.getStoredFuel(held) <= 0) return;

        // Only fuel while actively using (right-click held)
        if (!mc.options.keyUse.isDown()) return;

        if (!(mc.hitResult instanceof EntityHitResult entityHit)) return;

        Entity target = entityHit.getEntity();
        boolean isFuelable = false;

        if (target instanceof TankEntity tank) {
            if (tank.getFuel() < TankEntity.MAX_FUEL) {
                PacketDistributor.sendToServer(new VehicleFuelPayload(tank.getId()));
                isFuelable = true;
            }
        } else if (target instanceof HelicopterEntity heli) {
            if (heli.getFuel() < HelicopterEntity.MAX_FUEL) {
                PacketDistributor.sendToServer(new VehicleFuelPayload(heli.getId()));
                isFuelable = true;
            }
        } else if (target instanceof MotorcycleEntity moto) {
            if (moto.getFuel() < MotorcycleEntity.MAX_FUEL) {
                PacketDistributor.sendToServer(new VehicleFuelPayload(moto.getId()));
                isFuelable = true;
            }
        }

        if (isFuelable) {
            fuelingActive = true;
            fuelingEntity = target;
        }
    }
}
