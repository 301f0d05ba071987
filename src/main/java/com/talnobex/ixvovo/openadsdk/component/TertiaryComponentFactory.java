/*
 * ComponentRegistry factory that returns a new RetainDialogComponent instance every time it is
 * called.
 */
package com.talnobex.ixvovo.openadsdk.component;

import com.talnobex.ixvovo.openadsdk.component.impl.RetainDialogComponent;

public class TertiaryComponentFactory implements ComponentRegistry.ComponentFactory {

    @Override
    public DynamicComponent2 createComponent() {
        return new RetainDialogComponent();
    }
}
