// Stand-in for Forge's BusGroup: listeners by event class; a listener returning true cancels the event.
package net.minecraftforge.eventbus.api.bus;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

public final class BusGroup {
    public static final BusGroup DEFAULT = new BusGroup();

    private final Map<Class<?>, List<Predicate<Object>>> listeners = new ConcurrentHashMap<>();

    // Adds each @SubscribeEvent method of the object, for the event class of its one parameter.
    public void register(MethodHandles.Lookup lookup, Object target) {
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
            MethodHandle handle;
            try {
                handle = lookup.unreflect(method).bindTo(target);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
            addListener(method.getParameterTypes()[0], event -> {
                try {
                    // a void listener gives null, so it never cancels
                    return Boolean.TRUE.equals(handle.invoke(event));
                } catch (Throwable t) {
                    throw new RuntimeException(t);
                }
            });
        }
    }

    void addListener(Class<?> eventType, Predicate<Object> listener) {
        listeners.computeIfAbsent(eventType, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    // Runs the event's listeners until one cancels it; says whether one did.
    public boolean post(Object event) {
        for (Predicate<Object> listener : listeners.getOrDefault(event.getClass(), List.of())) {
            if (listener.test(event)) return true;
        }
        return false;
    }
}
