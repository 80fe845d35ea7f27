/*
 * Draws a centred fuel progress bar, with a label and a percentage, from the state that
 * VehicleFuelHandler resets and refills on every client tick. It draws nothing unless that state
 * is set. Otherwise it reads the current and maximum fuel from whichever of the three vehicle
 * types the stored entity is, and any other entity draws nothing.
 */
package com.brirovio.tanksmod.client;

import com.brirovio.tanksmod.entity.HelicopterEntity;
import com.brirovio.tanksmod.entity.MotorcycleEntity;
import com.brirovio.tanksmod.entity.TankEntity;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;

/**
 * Client-side HUD overlay that shows a fuel progress bar while the player
 * is fueling a vehicle by holding use with a fuel canister.
 */
public class VehicleFuelOverlay {

    public static void render(GuiGraphics gui, DeltaTracker deltaTracker) {
        // Both fields are cleared at the start of each handler tick and set only when a fuel
        // packet was sent that tick. The bar therefore shows only while use is held with a
        // non-empty canister aimed at a vehicle below its maximum.
        if (!VehicleFuelHandler.fuelingActive || VehicleFuelHandler.fuelingEntity == null) return;

        Minecraft mc = Minecraft.getInstance();
        int screenW = mc.getWindow().getGuiScaledWidth();
        int screenH = mc.getWindow().getGuiScaledHeight();
        int centerX = screenW / 2;

        // Get fuel info from the entity
        int fuel, maxFuel;
        String vehicleName;
        Entity entity = VehicleFuelHandler.fuelingEntity;
        if (entity instanceof TankEntity tank) {
            fuel = tank.getFuel();
            maxFuel = tank.getMaxFuel();
            vehicleName = "TANK";
        } else if (entity instanceof HelicopterEntity heli) {
            fuel = heli.getFuel();
            maxFuel = heli.getMaxFuel();
            vehicleName = "HELICOPTER";
        } else if (entity instanceof MotorcycleEntity moto) {
            fuel = moto.getFuel();
            maxFuel = moto.getMaxFuel();
            vehicleName = "MOTORCYCLE";
        } else {
            return;
        }

        int yellowColor = 0xFFFFCC00;
        int greenColor = 0xFF22FF22;
        int bgColor = 0x88000000;

        // Casting before dividing keeps the fraction. For a helicopter at 500 of 2000 it is 0.25,
        // which gives a 30-pixel fill of the 120-pixel bar and the text 25%.
        float fraction = (float) fuel / maxFuel;
        int barWidth = 120;
        int barHeight = 8;
        int barX = centerX - barWidth / 2;
        int barY = screenH / 2 + 40;

        // Background
        gui.fill(barX - 2, barY - 2, barX + barWidth + 2, barY + barHeight + 2, bgColor);
        // Each rectangle is inset one pixel from the one before, so the two outer fills form a
        // stepped border around the dark track.
        gui.fill(barX - 1, barY - 1, barX + barWidth + 1, barY + barHeight + 1, 0xFF444444);

        // Fuel bar
        int barColor = fraction >= 1.0f ? greenColor : yellowColor;
        gui.fill(barX, barY, barX + barWidth, barY + barHeight, 0xFF222222);
        // The filled part is drawn over the track in the same rectangle. Its width is truncated to
        // whole pixels, and it turns green only when fuel has reached the maximum.
        gui.fill(barX, barY, barX + (int)(barWidth * fraction), barY + barHeight, barColor);

        // Label above bar
        String label = String.format("FUELING %s: %d/%d", vehicleName, fuel, maxFuel);
        int labelWidth = mc.font.width(label);
        gui.drawString(mc.font, label, centerX - labelWidth / 2, barY - 12, yellowColor, true);

        // Percentage text
        String pct = String.format("%.0f%%", fraction * 100);
        int pctWidth = mc.font.width(pct);
        // Both texts are centred by subtracting half their measured width from the screen centre.
        // The label sits 12 pixels above the bar and the percentage 3 pixels below it.
        gui.drawString(mc.font, pct, centerX - pctWidth / 2, barY + barHeight + 3, 0xFFFFFFFF, true);
    }
}
