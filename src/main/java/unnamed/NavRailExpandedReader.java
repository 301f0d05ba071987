/*
 * Function0 that, on each invoke, reads a Compose State through one of two WideNavigationRailKt
 * helpers chosen by a mode byte, and returns the boxed boolean.
 */
package unnamed;

import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class NavRailExpandedReader implements Function0 {
    public final State state;

    public NavRailExpandedReader(State state, byte mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Mode 0 calls m and every other mode calls f; the state is read at invoke time, not at
        // construction.
        switch (this.mode) {
            case 0:
                return Boolean.valueOf(WideNavigationRailKt.m(this.state));
            default:
                return Boolean.valueOf(WideNavigationRailKt.f(this.state));
        }
    }

    public final byte mode;
}
