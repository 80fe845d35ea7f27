package com.brirovio.tanksmod.compat;

import net.minecraft.world.entity.player.Player;

import virtuoel.pehkui.api.ScaleData;
import virtuoel.pehkui.api.ScaleTypes;

/**
 * Optional Pehkui compatibility: shrinks the rider when mounting a vehicle
 * and resets on dismount.
 */
public class PehkuiCompat {

    private static final float VEHICLE_RIDER_SCALE = 0.8f;

    /**
     * Scales the player down to VEHICLE_RIDER_SCALE using Pehkui.
     */
    public static void scaleRiderDown(Player player) {
        ScaleData data = ScaleTypes.BASE.getScaleData(player);
        data.setScale(VEHICLE_RIDER_SCALE);
        data.markForSync(true);
    }

    /**
     * Resets the player's scale to default (1.0).
     */
    public static void resetRiderScale(Player player) {
        ScaleData data = ScaleTypes.BASE.getScaleData(player);
        data.setScale(1.0f);
        data.markForSync(true);
    }
}
