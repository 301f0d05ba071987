/*
 * ComponentRegistry factory that returns a new RetainComponent on each call.
 */
package com.talnobex.ixvovo.openadsdk.component;

import com.talnobex.ixvovo.openadsdk.component.impl.RetainComponent;

public class QuaternaryComponentFactory implements ComponentRegistry.ComponentFactory {

    @Override
    public DynamicComponent2 createComponent() {
        return new RetainComponent();
    }
}
