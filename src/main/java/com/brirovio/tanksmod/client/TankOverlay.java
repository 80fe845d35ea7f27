/*
 * Draws the first-person tank HUD: a red crosshair with a targeting label, a reload bar with
 * RELOADING or READY beneath it, and a fuel bar with a count or a flashing warning. It uses one
 * fixed reload length and shows no weapon mode, speed or altitude. render reads everything from
 * the ridden TankEntity each frame and keeps no state.
 */
package com.brirovio.tanksmod.client;

import com.brirovio.tanksmod.entity.TankEntity;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

/**
 * HUD overlay for tank controls: crosshair, reload bar and fuel.
 * Only renders in first-person mode.
 */
public class TankOverlay {

    public static void render(GuiGraphics gui, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null) return;

        // Returns unless the player rides a TankEntity, then again unless TankInputHandler reports
        // first person.
        if (!(player.getVehicle() instanceof TankEntity tank)) return;

        // Only show in first-person mode
        if (!TankInputHandler.isFirstPerson()) return;

        int w = mc.getWindow().getGuiScaledWidth();
        int h = mc.getWindow().getGuiScaledHeight();
        int cx = w / 2;
        int cy = h / 2;

        // Colors
        int red = 0xFFFF2222;
        int green = 0xFF22FF22;
        int darkBg = 0x88000000;

        // ---- CRISP HUD CROSSHAIR (red military style) ----
        int size = 20;

        // Main crosshair lines
        gui.fill(cx - size, cy, cx - 5, cy + 1, red);
        // Each arm spans 15 px with a 10 px gap around the centre; the exclusive far edge of fill
        // makes each one 1 px thick.
        gui.fill(cx + 5, cy, cx + size, cy + 1, red);
        gui.fill(cx, cy - size, cx + 1, cy - 5, red);
        gui.fill(cx, cy + 5, cx + 1, cy + size, red);

        // Corner brackets
        gui.fill(cx - size, cy - size, cx - size + 6, cy - size + 1, red);
        // L brackets about 6 px long, drawn at the corners cx±20, cy±20.
        gui.fill(cx - size, cy - size, cx - size + 1, cy - size + 6, red);
        gui.fill(cx + size - 5, cy - size, cx + size + 1, cy - size + 1, red);
        gui.fill(cx + size, cy - size, cx + size + 1, cy - size + 6, red);
        gui.fill(cx - size, cy + size, cx - size + 6, cy + size + 1, red);
        gui.fill(cx - size, cy + size - 5, cx - size + 1, cy + size + 1, red);
        gui.fill(cx + size - 5, cy + size, cx + size + 1, cy + size + 1, red);
        gui.fill(cx + size, cy + size - 5, cx + size + 1, cy + size + 1, red);

        // Body dot
        gui.fill(cx - 1, cy - 1, cx + 2, cy + 2, red);

        // Label
        String label = "[ TARGETING ]";
        // Centred on cx by subtracting half the text width, 14 px above the crosshair box.
        int lw = mc.font.width(label);
        gui.drawString(mc.font, label, cx - lw / 2, cy - size - 14, 0xFFFF4444, true);

        // Cooldown bar
        int cooldown = tank.getShootCooldown();
        int maxCooldown = 40;
        // Remaining cooldown over a fixed 40: a cooldown of 10 gives progress 0.75 and fills 45 of
        // the 60 px; at 0 the bar is full and green.
        float progress = 1.0f - ((float) cooldown / maxCooldown);
        int barW = 60;
        int barH = 4;
        int barX = cx - barW / 2;
        int barY = cy + size + 8;

        gui.fill(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, darkBg);

        int fillColor = cooldown > 0 ? red : green;
        gui.fill(barX, barY, barX + (int)(barW * progress), barY + barH, fillColor);

        // The status text and the bar colour both switch on any cooldown above zero.
        String status = cooldown > 0 ? "RELOADING" : "READY";
        int statusColor = cooldown > 0 ? 0xFFFF4444 : 0xFF44FF44;
        int sw = mc.font.width(status);
        gui.drawString(mc.font, status, cx - sw / 2, barY + barH + 4, statusColor, true);

        // Fuel bar below ready status
        int fuel = tank.getFuel();
        int maxFuel = tank.getMaxFuel();
        // The cast below truncates, so fuel 1 of 100 gives 0.6 px and draws no fill; red applies
        // at 25% and below.
        float fuelPct = (float) fuel / maxFuel;
        int fuelBarW = 60;
        int fuelBarH = 4;
        int fuelBarX = cx - fuelBarW / 2;
        // Placed 20 px below the reload bar so the status text between them has room.
        int fuelBarY = barY + barH + 20;

        // Fuel bar background
        gui.fill(fuelBarX - 1, fuelBarY - 1, fuelBarX + fuelBarW + 1, fuelBarY + fuelBarH + 1, darkBg);

        // Fuel bar fill - yellow normally, red when low
        int fuelColor = fuelPct > 0.25f ? 0xFFFFCC00 : red;
        gui.fill(fuelBarX, fuelBarY, fuelBarX + (int)(fuelBarW * fuelPct), fuelBarY + fuelBarH, fuelColor);

        // Fuel text
        if (fuel <= 0) {
            // Blinks on a one-second cycle and shows in the even half-second windows of the system
            // clock.
            if ((System.currentTimeMillis() / 500) % 2 == 0) {
                String noFuel = "NO FUEL";
                int noFuelW = mc.font.width(noFuel);
                gui.drawString(mc.font, noFuel, cx - noFuelW / 2, fuelBarY + fuelBarH + 3, red, true);
            }
        } else {
            String fuelText = String.format("FUEL: %d/%d", fuel, maxFuel);
            int fuelTextW = mc.font.width(fuelText);
            gui.drawString(mc.font, fuelText, cx - fuelTextW / 2, fuelBarY + fuelBarH + 3, 0xFFCCCCCC, true);
        }
    }
}
