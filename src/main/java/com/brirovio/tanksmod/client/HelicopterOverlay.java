/*
 * Draws the first-person helicopter HUD each frame: a green crosshair with a targeting label and
 * weapon-mode tag, a reload bar with status text, a fuel bar with a count or flashing warning, and
 * altitude and speed readouts in the bottom-left corner. render is static and keeps no state, and
 * reads every value fresh from the ridden HelicopterEntity. Elements are stacked vertically from
 * the screen centre, so each y offset is relative to the crosshair box or to the bar above it.
 */
package com.brirovio.tanksmod.client;

import com.brirovio.tanksmod.entity.HelicopterEntity;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

/**
 * HUD overlay for helicopter controls.
 * Only renders in first-person mode.
 */
public class HelicopterOverlay {

    public static void render(GuiGraphics gui, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null) return;

        // Returns unless the player rides a HelicopterEntity; the pattern binds heli for all the
        // reads below.
        if (!(player.getVehicle() instanceof HelicopterEntity heli)) return;

        // Only show in first-person mode
        if (!HelicopterInputHandler.isFirstPerson()) return;

        int w = mc.getWindow().getGuiScaledWidth();
        int h = mc.getWindow().getGuiScaledHeight();
        // Integer halves of the GUI-scaled size, so on an odd width such as 427 the centre column
        // is 213.
        int cx = w / 2;
        int cy = h / 2;

        // Colors - green targeting theme
        int green = 0xFF22FF22;
        int red = 0xFFFF2222;
        int darkBg = 0x88000000;

        // Crosshair
        int size = 20;

        // Main crosshair lines
        gui.fill(cx - size, cy, cx - 5, cy + 1, green);
        // Each arm runs from 5 to 20 px out from the centre, leaving a 10 px gap around the 3x3
        // centre dot; fill takes exclusive right and bottom edges, so the +1 makes every line one
        // pixel thick.
        gui.fill(cx + 5, cy, cx + size, cy + 1, green);
        gui.fill(cx, cy - size, cx + 1, cy - 5, green);
        gui.fill(cx, cy + 5, cx + 1, cy + size, green);

        // Corner brackets
        gui.fill(cx - size, cy - size, cx - size + 6, cy - size + 1, green);
        // Paired fills form an L bracket about 6 px long at each corner of the 41x41 box whose
        // corner pixels sit at cx±20, cy±20.
        gui.fill(cx - size, cy - size, cx - size + 1, cy - size + 6, green);
        gui.fill(cx + size - 5, cy - size, cx + size + 1, cy - size + 1, green);
        gui.fill(cx + size, cy - size, cx + size + 1, cy - size + 6, green);
        gui.fill(cx - size, cy + size, cx - size + 6, cy + size + 1, green);
        gui.fill(cx - size, cy + size - 5, cx - size + 1, cy + size + 1, green);
        gui.fill(cx + size - 5, cy + size, cx + size + 1, cy + size + 1, green);
        gui.fill(cx + size, cy + size - 5, cx + size + 1, cy + size + 1, green);

        // Body dot - center
        gui.fill(cx - 1, cy - 1, cx + 2, cy + 2, green);

        // Label
        String label = "[ TARGETING ]";
        // Subtracting half the measured text width centres the label on cx, 14 px above the top of
        // the crosshair box.
        int lw = mc.font.width(label);
        gui.drawString(mc.font, label, cx - lw / 2, cy - size - 14, 0xFF44FF44, true);

        // Weapon mode indicator
        boolean isRocket = heli.getWeaponMode() == HelicopterEntity.MODE_ROCKET;
        // Any mode other than MODE_ROCKET is shown as the gun; the tag is drawn 10 px above the
        // targeting label.
        String modeText = isRocket ? "[ ROCKET ]" : "[ GUN ]";
        int modeColor = isRocket ? 0xFFFF6600 : 0xFF44FF44;
        int modeW = mc.font.width(modeText);
        gui.drawString(mc.font, modeText, cx - modeW / 2, cy - size - 24, modeColor, true);

        // Cooldown bar below crosshair
        int cooldown = heli.getShootCooldown();
        // Full reload length per mode, used to normalise the remaining cooldown: a rocket cooldown
        // of 15 of 30 gives progress 0.5 and fills 30 of the 60 px; at 0 the bar is full.
        int maxCooldown = isRocket ? 30 : 2;
        float progress = 1.0f - ((float) cooldown / maxCooldown);
        int barW = 60;
        int barH = 4;
        int barX = cx - barW / 2;
        int barY = cy + size + 8;

        // Bar background
        gui.fill(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, darkBg);

        // Bar fill
        int fillColor = cooldown > 0 ? 0xFFFFAA00 : green;
        // The cast truncates the width toward zero, so a fill under one pixel draws nothing; the
        // bar is orange while counting down and green when ready.
        gui.fill(barX, barY, barX + (int)(barW * progress), barY + barH, fillColor);

        // Reload text
        String status;
        if (isRocket) {
            status = cooldown > 0 ? "RELOADING" : "ROCKET READY";
        } else {
            // Gun mode always shows ready text, while the bar and the status colour still follow
            // the cooldown.
            status = "GUN READY";
        }
        int statusColor = cooldown > 0 ? 0xFFFFAA00 : 0xFF44FF44;
        int sw = mc.font.width(status);
        gui.drawString(mc.font, status, cx - sw / 2, barY + barH + 4, statusColor, true);

        // Fuel bar below ready status
        int fuel = heli.getFuel();
        int maxFuel = heli.getMaxFuel();
        // Fraction of fuel left; the bar stays yellow only above 0.25, so 25 of 100 already turns
        // red.
        float fuelPct = (float) fuel / maxFuel;
        int fuelBarW = 60;
        int fuelBarH = 4;
        int fuelBarX = cx - fuelBarW / 2;
        // Sits 20 px below the reload bar, leaving room for the status line drawn at barY + barH +
        // 4.
        int fuelBarY = barY + barH + 20;

        // Fuel bar background
        gui.fill(fuelBarX - 1, fuelBarY - 1, fuelBarX + fuelBarW + 1, fuelBarY + fuelBarH + 1, darkBg);

        // Fuel bar fill - yellow normally, red when low
        int fuelColor = fuelPct > 0.25f ? 0xFFFFCC00 : red;
        gui.fill(fuelBarX, fuelBarY, fuelBarX + (int)(fuelBarW * fuelPct), fuelBarY + fuelBarH, fuelColor);

        // Fuel text
        if (fuel <= 0) {
            // Flashing NO FUEL
            if ((System.currentTimeMillis() / 500) % 2 == 0) {
                // Integer division flips the phase every 500 ms, so the warning shows for half a
                // second and hides for the next.
                String noFuel = "NO FUEL";
                int noFuelW = mc.font.width(noFuel);
                gui.drawString(mc.font, noFuel, cx - noFuelW / 2, fuelBarY + fuelBarH + 3, red, true);
            }
        } else {
            String fuelText = String.format("FUEL: %d/%d", fuel, maxFuel);
            int fuelTextW = mc.font.width(fuelText);
            gui.drawString(mc.font, fuelText, cx - fuelTextW / 2, fuelBarY + fuelBarH + 3, 0xFFCCCCCC, true);
        }

        // Altitude indicator
        String altText = String.format("ALT: %.0f", heli.getY());
        // %.0f rounds the helicopter's Y position to a whole number, so 64.6 shows as ALT: 65.
        gui.drawString(mc.font, altText, 10, h - 30, 0xFF44FF44, true);

        // Speed indicator
        double speed = heli.getDeltaMovement().horizontalDistance() * 20;
        // Horizontal movement per tick times 20 ticks per second gives blocks per second: 0.5 per
        // tick shows SPD: 10.0.
        String speedText = String.format("SPD: %.1f", speed);
        gui.drawString(mc.font, speedText, 10, h - 20, 0xFF44FF44, true);
    }
}
