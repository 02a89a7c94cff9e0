// Stand-in for Forge's FMLCommonSetupEvent: posted by the host on the mod bus group once mods are loaded.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class FMLCommonSetupEvent {
    public static EventBus<FMLCommonSetupEvent> getBus(BusGroup group) {
        return new EventBus<>(group, FMLCommonSetupEvent.class);
    }
}
