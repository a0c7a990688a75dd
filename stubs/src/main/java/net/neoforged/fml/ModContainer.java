// Stand-in for NeoForge's ModContainer: the mod's own event bus, a real one.
package net.neoforged.fml;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class ModContainer {
    private final IEventBus eventBus = BusBuilder.builder().build();

    public IEventBus getEventBus() { return eventBus; }
}
