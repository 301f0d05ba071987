/*
 * A Function2 that keeps the arguments of one NavigationEventHandler call from the navigationevent
 * Compose library. On invoke, it forwards them to callLibraryLambda together with the composer and
 * the changed flags. mode picks the target: 0 names NavigationEventHandler$lambda$4, and any other
 * value names NavigationEventHandler$lambda$9. Both targets receive the same arguments in the same
 * order.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.navigationevent.compose.NavigationEventHandlerKt;
import androidx.navigationevent.compose.NavigationEventState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchingFunction2 implements Function2 {
    /**
     * Supplied by the caller. It only selects which named lambda is called, and it is not passed
     * on.
     */
    public final byte mode;
    public final NavigationEventState state;
    public final boolean firstEnabled;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final boolean secondEnabled;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    /**
     * changed and defaults are stored values that are passed through untouched. The per-call flags
     * come from invoke's second argument instead.
     */
    public final int changed;
    public final int defaults;

    /**
     * All ten values are stored exactly as given, with no checks.
     */
    public SwitchingFunction2(NavigationEventState state, boolean firstEnabled, Function0 firstAction, Function0 secondAction, boolean secondEnabled, Function0 thirdAction, Function0 fourthAction, int changed, int defaults, byte mode) {
        this.mode = mode;
        this.state = state;
        this.firstEnabled = firstEnabled;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.secondEnabled = secondEnabled;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.mode) {
            case 0:
                // Only composer and changedFlags vary per call; changedFlags must be a boxed Integer.
                return LibraryLambdasKt.callLibraryLambda("androidx.navigationevent.compose.NavigationEventHandlerKt", "NavigationEventHandler$lambda$4", this.state, this.firstEnabled, this.firstAction, this.secondAction, this.secondEnabled, this.thirdAction, this.fourthAction, this.changed, this.defaults, (Composer) composer, ((Integer) changedFlags).intValue());
            default:
                // Any mode other than 0 lands here, so a mode of 2 or higher behaves like 1.
                return LibraryLambdasKt.callLibraryLambda("androidx.navigationevent.compose.NavigationEventHandlerKt", "NavigationEventHandler$lambda$9", this.state, this.firstEnabled, this.firstAction, this.secondAction, this.secondEnabled, this.thirdAction, this.fourthAction, this.changed, this.defaults, (Composer) composer, ((Integer) changedFlags).intValue());
        }
    }
}
