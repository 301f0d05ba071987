/*
 * Two-argument function that holds a navigation event state, an enabled flag, two callbacks and
 * two ints. On invoke it forwards all of them, plus the Composer and int it receives, to
 * NavigationEventHandlerKt.l in mode 0 or NavigationEventHandlerKt.f in any other mode.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.navigationevent.compose.NavigationEventHandlerKt;
import androidx.navigationevent.compose.NavigationEventState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavigationEventHandlerLambda implements Function2 {
    public final int extraFlags;
    public final int flags;
    public final Function0 onBack;
    public final Function0 onForward;
    public final byte mode;
    public final boolean enabled;
    public final NavigationEventState eventState;

    /**
     * Parameter order differs from field order: function0 becomes onBack and function02 becomes
     * onForward, then i and i2 become flags and extraFlags.
     */
    public NavigationEventHandlerLambda(NavigationEventState navigationEventState, boolean z, Function0 function0, Function0 function02, int i, int i2, byte b) {
        this.mode = b;
        this.eventState = navigationEventState;
        this.enabled = z;
        this.onBack = function0;
        this.onForward = function02;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The second argument must be a non-null Integer, because unboxing throws
                // otherwise.
                return NavigationEventHandlerKt.l(this.eventState, this.enabled, this.onBack, this.onForward, this.flags, this.extraFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return NavigationEventHandlerKt.f(this.eventState, this.enabled, this.onBack, this.onForward, this.flags, this.extraFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
