/*
 * Draws the motorcycle HUD in the bottom-left corner whenever the local player rides a
 * MotorcycleEntity, in any camera mode: a speed readout, a fuel bar, and either a fuel count or a
 * flashing no-fuel warning. Every value is read fresh from the bike each frame and nothing is
 * stored.
 */
package com.brirovio.tanksmod.client;

import com.brirovio.tanksmod.entity.MotorcycleEntity;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

/**
 * HUD overlay for motorcycle controls.
 * Shows speed and fuel information.
 */
public class MotorcycleOverlay {

    public static void render(GuiGraphics gui, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null) return;

        if (!(player.getVehicle() instanceof MotorcycleEntity motorcycle)) return;

        int h = mc.getWindow().getGuiScaledHeight();

        // Colors
        int green = 0xFF22FF22;
        int red = 0xFFFF2222;
        int yellow = 0xFFFFCC00;
        int darkBg = 0x88000000;
        int white = 0xFFCCCCCC;

        // Speed indicator in bottom left
        double speed = motorcycle.getDeltaMovement().horizontalDistance() * 20;
        // Blocks per second from per-tick horizontal movement times 20, drawn at h - 40, 12 px
        // above the fuel bar.
        String speedText = String.format("SPD: %.1f", speed);
        gui.drawString(mc.font, speedText, 10, h - 40, green, true);

        // Fuel bar below speed
        int fuel = motorcycle.getFuel();
        int maxFuel = motorcycle.getMaxFuel();
        // The fuel fraction sets both bar width and colour: 30 of 100 fills 18 of the 60 px in
        // yellow, and 25 of 100 turns red because the test is strictly above 0.25.
        float fuelPct = (float) fuel / maxFuel;
        int fuelBarW = 60;
        int fuelBarH = 4;
        int fuelBarX = 10;
        int fuelBarY = h - 28;

        // Fuel bar background
        gui.fill(fuelBarX - 1, fuelBarY - 1, fuelBarX + fuelBarW + 1, fuelBarY + fuelBarH + 1, darkBg);

        // Fuel bar fill - yellow normally, red when low
        int fuelColor = fuelPct > 0.25f ? yellow : red;
        // The cast truncates, so a sliver under one pixel draws no fill.
        gui.fill(fuelBarX, fuelBarY, fuelBarX + (int)(fuelBarW * fuelPct), fuelBarY + fuelBarH, fuelColor);

        // Fuel text
        if (fuel <= 0) {
            // Flashing NO FUEL
            if ((System.currentTimeMillis() / 500) % 2 == 0) {
                // Visible during even 500 ms windows of the system clock, giving a one-second
                // blink, drawn at h - 20 where the count would otherwise be.
                gui.drawString(mc.font, "NO FUEL", 10, h - 20, red, true);
            }
        } else {
            String fuelText = String.format("FUEL: %d/%d", fuel, maxFuel);
            gui.drawString(mc.font, fuelText, 10, h - 20, white, true);
        }
    }
}
