/*
 * Carries one int weapon mode and applies it to the helicopter the sending player is riding.
 * handle queues the work on the main game thread, so the entity is changed there and not on the
 * network thread, and it ignores the packet when the player's vehicle is not a HelicopterEntity.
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

/** C→S: sets the weapon mode of the helicopter the sender is riding. */
public record HelicopterWeaponModePayload(int mode) implements CustomPacketPayload {

    public static final Type<HelicopterWeaponModePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("tanks", "helicopter_weapon_mode"));

    /**
     * The mode travels as a 4-byte int written by the sender and is handed to setWeaponMode
     * exactly as decoded.
     */
    public static final StreamCodec<ByteBuf, HelicopterWeaponModePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT,
                    HelicopterWeaponModePayload::mode,
                    HelicopterWeaponModePayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(HelicopterWeaponModePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player.getVehicle() instanceof HelicopterEntity heli) {
                heli.setWeaponMode(payload.mode());
            }
        });
    }
}
