/*
 * Function0 that returns an int read from the stored FlowColumnOverflowScopeImpl, boxed as an
 * Integer: kind 0 uses its static b, and any other kind uses its static a. Nothing is cached, so
 * each invoke reads the value again.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowColumnOverflowScopeImpl;

import kotlin.jvm.functions.Function0;

public final class OverflowCountSupplier implements Function0 {
    public final byte kind;
    public final FlowColumnOverflowScopeImpl impl;

    public OverflowCountSupplier(FlowColumnOverflowScopeImpl impl, byte kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        FlowColumnOverflowScopeImpl flowColumnOverflowScopeImpl = this.impl;
        switch (b) {
            case 0:
                return Integer.valueOf(FlowColumnOverflowScopeImpl.b(flowColumnOverflowScopeImpl));
            default:
                return Integer.valueOf(FlowColumnOverflowScopeImpl.a(flowColumnOverflowScopeImpl));
        }
    }
}
