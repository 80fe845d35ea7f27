/*
 * Carries a tank firing request as yaw and pitch floats and makes the tank the sending player
 * rides fire at those angles. Decoding goes through the composite codec into the record
 * constructor; handle schedules the shot on the main game thread and calls shoot only when the
 * player's vehicle is a TankEntity.
 */
package com.brirovio.tanksmod.network;

import com.brirovio.tanksmod.entity.TankEntity;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record TankShootPayload(float yRot, float xRot) implements CustomPacketPayload {

    public static final Type<TankShootPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("tanks", "tank_shoot"));

    public static final StreamCodec<ByteBuf, TankShootPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT,
                    TankShootPayload::yRot,
                    ByteBufCodecs.FLOAT,
                    TankShootPayload::xRot,
                    TankShootPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(TankShootPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The tank is found through the sender's own mount, not named in the packet.
            Player player = context.player();
            if (player.getVehicle() instanceof TankEntity tank) {
                tank.shoot(payload.yRot(), payload.xRot());
            }
        });
    }
}
