package com.talnobex.ixvovo.openadsdk.component;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a server component id to the factory that builds it. Each id's factory matches the layout
 * its component inflates (fanti_component_12001 to fanti_component_12005); an id with no factory
 * gives null, which the manager skips.
 */
public final class ComponentRegistry {

    /**
     * Builds a fresh component on each call.
     */
    public interface ComponentFactory {
        DynamicComponent2 createComponent();
    }

    public static final Map<Integer, ComponentFactory> FACTORIES = new HashMap<>();
    static {
        FACTORIES.put(12001, new PrimaryComponentFactory());
        FACTORIES.put(12002, new SecondaryComponentFactory());
        FACTORIES.put(12003, new TertiaryComponentFactory());
        FACTORIES.put(12004, new QuaternaryComponentFactory());
        FACTORIES.put(12005, new QuinaryComponentFactory());
    }

    private ComponentRegistry() {
    }

    public static DynamicComponent2 createComponent(int componentId) {
        ComponentFactory factory = FACTORIES.get(componentId);
        return factory != null ? factory.createComponent() : null;
    }
}
