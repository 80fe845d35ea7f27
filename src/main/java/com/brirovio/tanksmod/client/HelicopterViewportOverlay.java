package com.brirovio.tanksmod.client;

import com.brirovio.tanksmod.entity.HelicopterEntity;

import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

/**
 * Helicopter viewport frame overlay.
 * Draws a frame around the screen in first-person mode,
 * simulating looking through a cockpit window.
 */
public class HelicopterViewportOverlay {

    public static void render(GuiGraphics gui, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null) return;
        if (!(player.getVehicle() instanceof HelicopterEntity)) return;

        // Only in first-person mode
        if (mc.options.getCameraType() != CameraType.FIRST_PERSON) return;

        int w = mc.getWindow().getGuiScaledWidth();
        int h = mc.getWindow().getGuiScaledHeight();

        // Frame dimensions - wider viewport for heli
        int frameW = (int)(w * 0.8);
        int frameH = (int)(h * 0.7);
        int left = (w - frameW) / 2;
        int right = left + frameW;
        int top = (h - frameH) / 2;
        int bottom = top + frameH;

        // Dark green border colors
        int heliGreen = 0xFF0A120A;
        int heliBorderLight = 0xFF1A2A1A;

        // ---- Outer border frame (dark panel around viewport) ----
        gui.fill(0, 0, w, top, heliGreen);                    // Top
        gui.fill(0, bottom, w, h, heliGreen);                  // Bottom
        gui.fill(0, top, left, bottom, heliGreen);             // Left
        gui.fill(right, top, w, bottom, heliGreen);            // Right

        // ---- Edge lines ----
        int lineThick = 2;

        // Top line
        gui.fill(left, top, right, top + lineThick, heliBorderLight);
        // Bottom line
        gui.fill(left, bottom - lineThick, right, bottom, heliBorderLight);
        // Left line
        gui.fill(left, top, left + lineThick, bottom, heliBorderLight);
        // Right line
        gui.fill(right - lineThick, top, right, bottom, heliBorderLight);

        // ---- Window frame struts hanging from the top edge ----
        int strutColor = 0xFF1A2A1A;
        int strutW = 2;
        gui.fill(left + frameW / 3, top, left + frameW / 3 + strutW, top + 20, strutColor);
        gui.fill(right - frameW / 3 - strutW, top, right - frameW / 3, top + 20, strutColor);

        // ---- Edge vignette (darkened edges near border) ----
        int edgeDepth = 6;
        int edgeDark = 0x30000000;
        gui.fill(left, top + lineThick, right, top + lineThick + edgeDepth, edgeDark);
        gui.fill(left, bottom - lineThick - edgeDepth, right, bottom - lineThick, edgeDark);
        gui.fill(left + lineThick, top + lineThick, left + lineThick + edgeDepth, bottom - lineThick, edgeDark);
        gui.fill(right - lineThick - edgeDepth, top + lineThick, right - lineThick, bottom - lineThick, edgeDark);
    }
}
