/*
 * Wraps one of two static FlowLayoutOverflowState functions as a Function1 over a Placeable, with
 * the overflow state and the flow line measure policy bound at construction. Switch byte 0 calls b
 * and any other value calls a, and each returns its result unchanged.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowLayoutOverflowState;
import androidx.compose.foundation.layout.FlowLineMeasurePolicy;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class FlowLayoutOverflowLambda implements Function1 {
    public final byte switchId;
    public final FlowLayoutOverflowState state;
    public final FlowLineMeasurePolicy policy;

    public FlowLayoutOverflowLambda(FlowLayoutOverflowState state, FlowLineMeasurePolicy policy, byte switchId) {
        this.switchId = switchId;
        this.state = state;
        this.policy = policy;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast is unchecked, so an argument that is not a Placeable throws ClassCastException.
        Placeable placeable = (Placeable) obj;
        switch (switchId) {
            case 0:
                return FlowLayoutOverflowState.b(state, policy, placeable);
            default:
                return FlowLayoutOverflowState.a(state, policy, placeable);
        }
    }
}
