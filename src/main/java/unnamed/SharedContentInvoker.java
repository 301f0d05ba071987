package unnamed;

import androidx.compose.animation.SharedTransitionScope;
import androidx.compose.animation.SharedTransitionScopeImpl;

import kotlin.jvm.functions.Function0;

/**
 * Deferred read against a shared content state; mode picks which scope helper answers.
 */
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
            // Mode 0 calls b; every other value goes to m.
            case 0: {
                return SharedTransitionScopeImpl.b(this.sharedState);
            }
        }
        return SharedTransitionScopeImpl.m(this.sharedState);
    }
}
