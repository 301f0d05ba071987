/*
 * ComponentRegistry factory that returns a new SlideGuideComponent instance every time it is
 * called.
 */
package com.talnobex.ixvovo.openadsdk.component;

import com.talnobex.ixvovo.openadsdk.component.impl.SlideGuideComponent;

public class PrimaryComponentFactory implements ComponentRegistry.ComponentFactory {

    @Override
    public DynamicComponent2 createComponent() {
        return new SlideGuideComponent();
    }
}
