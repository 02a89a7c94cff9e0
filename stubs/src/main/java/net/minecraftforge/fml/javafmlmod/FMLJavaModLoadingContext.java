// Stand-in for Forge's FMLJavaModLoadingContext: hands the mod its own bus group.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private final BusGroup modBusGroup = new BusGroup();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public BusGroup getModBusGroup() {
        return modBusGroup;
    }
}
