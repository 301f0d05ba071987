/*
 * Implements Function0 so that one class can supply several read-only values from a Compose
 * ScrollState. The type byte chooses which value invoke returns, and it is read again on every
 * call.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;

public final class ScrollStateReader implements Function0 {

    public final byte type;
    public final ScrollState state;

    public ScrollStateReader(ScrollState scrollState, byte type) {
        this.type = type;
        this.state = scrollState;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return ScrollState.c(state);

            case 1:
                return ScrollState.a(state);

            case 2:
                return Integer.valueOf(state.getValue());

            // Any type other than 0, 1 or 2 returns the distance still left to scroll: with a max
            // of 500 and a value of 120, it returns 380.
            default:
                // Remaining scroll distance
                return Integer.valueOf(state.getMaxValue() - state.getValue());
        }
    }
}
