/*
 * ComponentRegistry factory that returns a new FingerGuideComponent instance every time it is
 * called.
 */
package com.talnobex.ixvovo.openadsdk.component;

import com.talnobex.ixvovo.openadsdk.component.impl.FingerGuideComponent;

public class SecondaryComponentFactory implements ComponentRegistry.ComponentFactory {

    @Override
    public DynamicComponent2 createComponent() {
        return new FingerGuideComponent();
    }
}
