/*
 * Zero-argument callback that asks a shared transition library lambda for a Boolean about the
 * stored shared content state, choosing between two lambdas by mode: mode 0 uses one and every
 * other mode the other.
 */
package unnamed;

import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.animation.SharedTransitionScopeImpl;

import kotlin.jvm.functions.Function0;

public final class SharedContentInvoker implements Function0 {
    public final byte mode;
    public final SharedTransitionScope.SharedContentState sharedState;

    public SharedContentInvoker(SharedTransitionScope.SharedContentState sharedContentState, byte mode) {
        this.mode = mode;
        this.sharedState = sharedContentState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                return ((Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedTransitionScopeImpl", "sharedBounds$lambda$1$0$0", this.sharedState));
            }
        }
        // The Boolean cast throws ClassCastException if the lambda returns any other type.
        return ((Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.SharedTransitionScopeImpl", "sharedBounds$lambda$1$1$0", this.sharedState));
    }
}
