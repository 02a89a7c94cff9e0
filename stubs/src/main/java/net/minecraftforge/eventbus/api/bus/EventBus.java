// Stand-in for Forge's EventBus: the bus of one event class within a BusGroup.
package net.minecraftforge.eventbus.api.bus;

import java.util.function.Consumer;

public final class EventBus<T> {
    private final BusGroup group;
    private final Class<T> eventType;

    public EventBus(BusGroup group, Class<T> eventType) {
        this.group = group;
        this.eventType = eventType;
    }

    public void addListener(Consumer<T> listener) {
        group.addListener(eventType, event -> {
            listener.accept(eventType.cast(event));
            return false;
        });
    }
}
