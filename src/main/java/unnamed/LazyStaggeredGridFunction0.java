/*
 * When invoked, passes the stored LazyStaggeredGridState to one of two LazyStaggeredGridKt
 * functions, chosen by the type byte, and returns that function's result.
 */
package unnamed;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;

import kotlin.jvm.functions.Function0;

public final class LazyStaggeredGridFunction0 implements Function0 {
    // Selects which grid helper is evaluated for the state
    public final byte type;
    public final LazyStaggeredGridState state;

    public LazyStaggeredGridFunction0(LazyStaggeredGridState state, byte type) {
        this.type = type;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 selects the first function. Every other value, including negative bytes, selects
        // the second.
        switch (this.type) {
            case 0:
                return LazyStaggeredGridKt.a(this.state);
            default:
                return LazyStaggeredGridKt.c(this.state);
        }
    }
}
