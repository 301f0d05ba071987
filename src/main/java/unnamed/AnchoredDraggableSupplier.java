/*
 * Wraps one of two static AnchoredDraggableState calls on a stored state, so the call can be
 * passed around as a no-argument function.
 */
package unnamed;

import androidx.compose.foundation.gestures.AnchoredDraggableState;

import kotlin.jvm.functions.Function0;

public final class AnchoredDraggableSupplier implements Function0 {
    public final byte type;
    public final AnchoredDraggableState state;

    public AnchoredDraggableSupplier(AnchoredDraggableState state, byte type) {
        this.type = type;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        AnchoredDraggableState state = this.state;
        // Type 0 calls a; every other value falls through to d.
        switch (type) {
            case 0:
                return AnchoredDraggableState.a(state);
            default:
                return AnchoredDraggableState.d(state);
        }
    }
}
