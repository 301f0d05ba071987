/*
 * Wraps a four-argument Compose flow-line lambda so it can be passed where a Function4 is
 * expected. invoke unboxes the first and last arguments, casts the line info and composer, and
 * forwards them together with the wrapped function to ContextualFlowLayoutKt.c for kind 0 or to
 * ContextualFlowLayoutKt.b for any other kind.
 */
package unnamed;

import androidx.compose.foundation.layout.ContextualFlowLayoutKt;
import androidx.compose.foundation.layout.FlowLineInfo;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function4;

public final class FlowLineLayoutWrapper implements Function4 {
    public final byte kind;
    public final Function4 function;

    public FlowLineLayoutWrapper(Function4 wrapOnly, byte kind) {
        this.kind = kind;
        this.function = wrapOnly;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        byte kind = this.kind;
        // p1 and p4 must be boxed Integers; a null throws on unboxing before any call is made.
        int intValue = ((Integer) p1).intValue();
        FlowLineInfo flowLineInfo = (FlowLineInfo) p2;
        Composer composer = (Composer) p3;
        int intValue2 = ((Integer) p4).intValue();
        Function4 function4 = this.function;
        switch (kind) {
            case 0:
                return ContextualFlowLayoutKt.c(function4, intValue, flowLineInfo, composer, intValue2);
            default:
                return ContextualFlowLayoutKt.b(function4, intValue, flowLineInfo, composer, intValue2);
        }
    }
}
