/*
 * Carries a helicopter firing request as two float angles and, once received, makes the helicopter
 * the sending player rides fire with them. The codec writes yRot then xRot; handle defers to the
 * main game thread, then checks the vehicle type, so a player riding nothing or another vehicle
 * causes no effect.
 */
package com.brirovio.tanksmod.network;

import com.brirovio.tanksmod.entity.HelicopterEntity;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record HelicopterShootPayload(float yRot, float xRot) implements CustomPacketPayload {

    public static final Type<HelicopterShootPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("tanks", "helicopter_shoot"));

    /**
     * Codec field order is the wire order: yRot first, then xRot, each a 4-byte float.
     */
    public static final StreamCodec<ByteBuf, HelicopterShootPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT,
                    HelicopterShootPayload::yRot,
                    ByteBufCodecs.FLOAT,
                    HelicopterShootPayload::xRot,
                    HelicopterShootPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(HelicopterShootPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player.getVehicle() instanceof HelicopterEntity heli) {
                heli.shoot(payload.yRot(), payload.xRot());
            }
        });
    }
}
