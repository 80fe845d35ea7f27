// Stand-in for FancyModLoader's FMLClientSetupEvent, posted on the mod bus while the game loads.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
}
