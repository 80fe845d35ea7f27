/*
 * Moves fuel from the canister in the sender's main hand into a nearby tank, helicopter or
 * motorcycle, a small batch per packet. handle runs on the main game thread, resolves the entity
 * id in the player's level, checks distance, the held item and the canister's stored fuel, then
 * caps the amount by the vehicle's free space. The canister is drained only by the amount the
 * vehicle actually received.
 */
package com.brirovio.tanksmod.network;

import com.brirovio.tanksmod.entity.HelicopterEntity;
import com.brirovio.tanksmod.entity.MotorcycleEntity;
import com.brirovio.tanksmod.entity.TankEntity;
import com.brirovio.tanksmod.item.FuelCanisterItem;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** C→S: transfers fuel from the held canister into the target vehicle. */
public record VehicleFuelPayload(int entityId) implements CustomPacketPayload {

    public static final Type<VehicleFuelPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("tanks", "vehicle_fuel"));

    public static final StreamCodec<ByteBuf, VehicleFuelPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT, VehicleFuelPayload::entityId,
                    VehicleFuelPayload::new
            );

    /**
     * Most fuel moved by one handled packet; repeated packets fill a vehicle in steps of at most
     * this size.
     */
    private static final int FUEL_PER_TICK = 10;
    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(VehicleFuelPayload pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            Entity vehicle = player.level().getEntity(pkt.entityId());
            if (vehicle == null) return;
            // Reach limit of 6 blocks between the player and the vehicle; a vehicle farther away
            // is left alone.
            if (player.distanceTo(vehicle) > 6.0) return;

            ItemStack held = player.getMainHandItem();
            if (!(held.getItem() instanceof FuelCanisterItem)) return;
            int canisterFuel = FuelCanisterItem.getStoredFuel(held);
            if (canisterFuel <= 0) return;

            // Worked example: canister holding 25, tank with 4 free: toTransfer = min(10, 25) =
            // 10, then min(10, 4) = 4, and the canister is set to 21.
            int toTransfer = Math.min(FUEL_PER_TICK, canisterFuel);
            if (vehicle instanceof TankEntity tank) {
                int space = TankEntity.MAX_FUEL - tank.getFuel();
                if (space <= 0) return;
                toTransfer = Math.min(toTransfer, space);
                tank.addFuel(toTransfer);
            } else if (vehicle instanceof HelicopterEntity heli) {
                int space = HelicopterEntity.MAX_FUEL - heli.getFuel();
                if (space <= 0) return;
                toTransfer = Math.min(toTransfer, space);
                heli.addFuel(toTransfer);
            } else if (vehicle instanceof MotorcycleEntity moto) {
                int space = MotorcycleEntity.MAX_FUEL - moto.getFuel();
                if (space <= 0) return;
                toTransfer = Math.min(toTransfer, space);
                moto.addFuel(toTransfer);
            } else {
                return;
            }
            FuelCanisterItem.setStoredFuel(held, canisterFuel - toTransfer);
        });
    }
}
