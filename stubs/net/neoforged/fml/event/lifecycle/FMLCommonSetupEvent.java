// Stand-in for FancyModLoader's FMLCommonSetupEvent, posted on the mod bus while the game loads.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLCommonSetupEvent extends Event implements IModBusEvent {
}
