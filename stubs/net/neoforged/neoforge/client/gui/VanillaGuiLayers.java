// Stand-in for NeoForge's VanillaGuiLayers: the names of the game's own HUD layers the mod places its own by.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public class VanillaGuiLayers {
    public static final ResourceLocation CROSSHAIR = ResourceLocation.withDefaultNamespace("crosshair");
}
