/*
 * Asks for the sending player to be taken off whatever they ride and records that the leave was
 * forced. The record carries no real data, so a single byte field gives the composite codec
 * something to encode; handle ignores it. On the main game thread the player's UUID is added to
 * tanks.GameEvents.forceDismountPlayers and then removeVehicle is called.
 */
package com.brirovio.tanksmod.network;

import com.brirovio.tanksmod.tanks;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * dummy is 0 when built through the no-arg constructor and is never read by handle.
 */
public record VehicleDismountPayload(byte dummy) implements CustomPacketPayload {
    /** No-arg constructor with dummy = 0. */
    public VehicleDismountPayload() { this((byte) 0); }

    public static final Type<VehicleDismountPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("tanks", "vehicle_dismount"));

    public static final StreamCodec<ByteBuf, VehicleDismountPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BYTE,
                    VehicleDismountPayload::dummy,
                    VehicleDismountPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(VehicleDismountPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player.isPassenger()) {
                // Flag the player as force-dismounted before leaving the vehicle.
                tanks.GameEvents.forceDismountPlayers.add(player.getUUID());
                player.removeVehicle();
            }
        });
    }
}
