package com.brirovio.tanksmod.client;

import com.brirovio.tanksmod.entity.TankEntity;

import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

/**
 * Military tank viewport frame overlay.
 * Draws a tactical frame around the screen in first-person mode,
 * simulating looking through a tank camera / periscope.
 */
public class TankViewportOverlay {

    public static void render(GuiGraphics gui, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        Player player = mc.player;
        if (player == null) return;
        if (!(player.getVehicle() instanceof TankEntity)) return;

        // Only in first-person mode
        if (mc.options.getCameraType() != CameraType.FIRST_PERSON) return;

        int w = mc.getWindow().getGuiScaledWidth();
        int h = mc.getWindow().getGuiScaledHeight();

        // Frame dimensions
        int frameW = (int)(w * 0.7);
        int frameH = (int)(h * 0.55);
        int left = (w - frameW) / 2;
        int right = left + frameW;
        int top = (h - frameH) / 2;
        int bottom = top + frameH;

        // Dark grey frame colors
        int frameColor = 0xFF0A0A0A;
        int frameBorder = 0xFF1A1A1A;

        // ---- Outer border frame (dark panel around viewport) ----
        gui.fill(0, 0, w, top, frameColor);           // Top
        gui.fill(0, bottom, w, h, frameColor);         // Bottom
        gui.fill(0, top, left, bottom, frameColor);    // Left
        gui.fill(right, top, w, bottom, frameColor);   // Right

        // ---- Inner border lines ----
        int borderThick = 2;

        // Top border
        gui.fill(left, top, right, top + borderThick, frameBorder);
        // Bottom border
        gui.fill(left, bottom - borderThick, right, bottom, frameBorder);
        // Left border
        gui.fill(left, top, left + borderThick, bottom, frameBorder);
        // Right border
        gui.fill(right - borderThick, top, right, bottom, frameBorder);

        // ---- Corner rivets ----
        int cornerSize = 4;
        int rivetColor = 0xFF2A2A2A;

        // Top-left rivet
        gui.fill(left - 1, top - 1, left + cornerSize, top + cornerSize, rivetColor);
        // Top-right rivet
        gui.fill(right - cornerSize, top - 1, right + 1, top + cornerSize, rivetColor);
        // Bottom-left rivet
        gui.fill(left - 1, bottom - cornerSize, left + cornerSize, bottom + 1, rivetColor);
        // Bottom-right rivet
        gui.fill(right - cornerSize, bottom - cornerSize, right + 1, bottom + 1, rivetColor);

        // ---- Edge vignette (darkened edges near border) ----
        int edgeDepth = 8;
        int edgeDark = 0x40000000;
        // Top edge shadow
        gui.fill(left, top + borderThick, right, top + borderThick + edgeDepth, edgeDark);
        // Bottom edge shadow
        gui.fill(left, bottom - borderThick - edgeDepth, right, bottom - borderThick, edgeDark);
        // Left edge shadow
        gui.fill(left + borderThick, top + borderThick, left + borderThick + edgeDepth, bottom - borderThick, edgeDark);
        // Right edge shadow
        gui.fill(right - borderThick - edgeDepth, top + borderThick, right - borderThick, bottom - borderThick, edgeDark);
    }
}
