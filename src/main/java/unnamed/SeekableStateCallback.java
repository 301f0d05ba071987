/*
 * Function1 adapter over one SeekableTransitionState. Kind 0 passes the Long argument to the
 * static c; every other kind passes it to the static b. The result is returned unchanged.
 */
package unnamed;

import androidx.compose.animation.core.SeekableTransitionState;

import kotlin.jvm.functions.Function1;

public final class SeekableStateCallback implements Function1 {
    public final byte kind;
    public final SeekableTransitionState state;

    public SeekableStateCallback(SeekableTransitionState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object that) {
        switch (this.kind) {
            case 0:
                return SeekableTransitionState.c(this.state, (Long)that);
            default:
                return SeekableTransitionState.b(this.state, (Long)that);
        }
    }


}
