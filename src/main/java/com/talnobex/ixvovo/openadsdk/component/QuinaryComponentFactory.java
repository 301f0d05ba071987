/*
 * ComponentRegistry factory that returns a new PushComponent on each call.
 */
package com.talnobex.ixvovo.openadsdk.component;

import com.talnobex.ixvovo.openadsdk.component.impl.PushComponent;

public class QuinaryComponentFactory implements ComponentRegistry.ComponentFactory {

    @Override
    public DynamicComponent2 createComponent() {
        return new PushComponent();
    }
}
