/*
 * Wraps a Compose Transition as a no-argument function whose invoke picks one of three calls by a
 * stored kind byte, so one class can serve several callbacks over the same transition.
 */
package unnamed;

import androidx.compose.animation.core.Transition;
import androidx.compose.material3.FloatingActionButtonKt;

import kotlin.jvm.functions.Function0;

public final class ButtonTransitionLambda implements Function0 {
    public final Transition transition;
    public final byte kind;

    public ButtonTransitionLambda(Transition transition, byte b) {
        this.kind = b;
        this.transition = transition;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls the named library lambda and needs it to return a Boolean or the cast
        // fails; 1 and every other value go to the two Transition statics.
        switch (this.kind) {
            case 0:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonKt", "ExtendedFloatingActionButton_qtIzBjc$lambda$0$5$0$0", this.transition);
            case 1:
                return Transition.d(this.transition);
            default:
                return Transition.c(this.transition);
        }
    }
}
