// Stand-in for the GUI's layered draw: named layers, drawn in their order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.ResourceLocation;

public class LayeredDraw {
    private final List<ResourceLocation> names = new ArrayList<>();
    private final List<Layer> layers = new ArrayList<>();

    public LayeredDraw add(ResourceLocation name, Layer layer) {
        return add(names.size(), name, layer);
    }

    public LayeredDraw add(int index, ResourceLocation name, Layer layer) {
        names.add(index, name);
        layers.add(index, layer);
        return this;
    }

    public List<ResourceLocation> getNames() {
        return List.copyOf(names);
    }

    /**
     * Draws the layers one after another at the same depth, unlike the game's LayeredDraw, which
     * moves each layer forward.
     */
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        layers.forEach(layer -> layer.render(guiGraphics, deltaTracker));
    }

    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker);
    }
}
