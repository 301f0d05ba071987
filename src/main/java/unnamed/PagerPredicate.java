/*
 * Wraps one of four PagerKt checks on a PagerState and CoroutineScope as a no-argument Kotlin
 * function, with the check chosen by the mode byte fixed at construction.
 */
package unnamed;

import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class PagerPredicate implements Function0 {

    public final PagerState state;
    public final CoroutineScope scope;
    public final byte mode;

    public PagerPredicate(PagerState pagerState, CoroutineScope coroutineScope, final byte mode) {
        this.mode = mode;
        state = pagerState;
        scope = coroutineScope;
    }

    @Override
    public final Object invoke() {
        final boolean result;
        // Modes 0, 1 and 2 select b, e and d, and any other value selects g; the boolean is
        // returned boxed as Object.
        switch (mode) {
            case 0:
                result = PagerKt.b(state, scope);
                break;
            case 1:
                result = PagerKt.e(state, scope);
                break;
            case 2:
                result = PagerKt.d(state, scope);
                break;
            default:
                result = PagerKt.g(state, scope);
                break;
        }

        return result;
    }

}
