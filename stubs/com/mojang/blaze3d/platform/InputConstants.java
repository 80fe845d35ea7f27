// Stand-in for Minecraft's InputConstants: the GLFW codes of the keys the game and the mod bind.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_SPACE = 32;
    public static final int KEY_A = 65;
    public static final int KEY_D = 68;
    public static final int KEY_F = 70;
    public static final int KEY_G = 71;
    public static final int KEY_S = 83;
    public static final int KEY_V = 86;
    public static final int KEY_W = 87;
    public static final int KEY_LSHIFT = 340;
    public static final int MOUSE_BUTTON_RIGHT = 1;
}
