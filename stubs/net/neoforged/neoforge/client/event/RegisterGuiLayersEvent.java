// Stand-in for NeoForge's RegisterGuiLayersEvent: where mods add their HUD layers among the game's.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/**
 * Unlike NeoForge's event, this one offers no isMounting(), only its negation isDismounting().
 */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final LayeredDraw layers;

    public RegisterGuiLayersEvent(LayeredDraw layers) {
        this.layers = layers;
    }

    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        int index = layers.getNames().indexOf(other);
        if (index < 0) throw new IllegalArgumentException("No GUI layer " + other + " to register " + id + " above");
        layers.add(index + 1, id, layer);
    }
}
