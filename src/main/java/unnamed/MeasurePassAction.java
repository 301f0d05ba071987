/*
 * Wraps a MeasurePassDelegate as a Function0 whose byte actionType, set at construction, selects
 * the static MeasurePassDelegate method to run: 0 calls g, 1 calls f, and any other value calls e.
 * invoke returns that method's result unchanged.
 */
package unnamed;

import androidx.compose.ui.node.MeasurePassDelegate;

import kotlin.jvm.functions.Function0;

public final class MeasurePassAction implements Function0 {
    public final byte actionType;
    public final MeasurePassDelegate delegate;

    public MeasurePassAction(MeasurePassDelegate delegate, byte actionType) {
        this.actionType = actionType;
        this.delegate = delegate;
    }


    @Override
    public final Object invoke() {
        byte actionType = this.actionType;
        MeasurePassDelegate delegate = this.delegate;
        switch (actionType) {
            case 0: {
                return MeasurePassDelegate.g(delegate);
            }
            case 1: {
                return MeasurePassDelegate.f(delegate);
            }
            default: {
                return MeasurePassDelegate.e(delegate);
            }
        }
    }
}
