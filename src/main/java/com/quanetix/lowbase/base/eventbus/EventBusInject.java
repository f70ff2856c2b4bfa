package com.quanetix.lowbase.base.eventbus;

/**
 * Reads @EventBusCofig on the target's own class.
 */
public class EventBusInject {

    public static boolean inject(Object target, boolean defaultEnable) {
        EventBusCofig config = target.getClass().getAnnotation(EventBusCofig.class);
        return config == null ? defaultEnable : config.enable();
    }
}
