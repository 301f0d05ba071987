/*
 * Wraps a LookaheadPassDelegate as a Function0 whose byte actionType, set at construction, picks
 * which static LookaheadPassDelegate method runs on it. Type 0 calls e, type 1 calls a, and any
 * other value calls f; invoke returns that method's result unchanged.
 */
package unnamed;

import androidx.compose.ui.node.LookaheadPassDelegate;

import kotlin.jvm.functions.Function0;

public final class LookaheadPassAction implements Function0 {
    public final byte actionType;
    public final LookaheadPassDelegate delegate;

    public LookaheadPassAction(LookaheadPassDelegate delegate, byte actionType) {
        this.actionType = actionType;
        this.delegate = delegate;
    }


    @Override
    public final Object invoke() {
        byte actionType = this.actionType;
        LookaheadPassDelegate delegate = this.delegate;
        switch (actionType) {
            case 0: {
                return LookaheadPassDelegate.e(delegate);
            }
            case 1: {
                return LookaheadPassDelegate.a(delegate);
            }
            default: {
                return LookaheadPassDelegate.f(delegate);
            }
        }
    }
}
