/*
 * Packs two lifecycle start/stop callbacks into one Function1 class: invoke forwards the captured
 * handler and enabled flag, plus the LifecycleStartStopEffectScope argument, to the BackHandler or
 * PredictiveBackHandler lambda chosen by the variant byte.
 */
package androidx.activity.compose;

import androidx.activity.compose.internal.BackHandlerCompat;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import kotlin.jvm.functions.Function1;

public final class b implements Function1 {

    // Selects which of the two lambda bodies invoke runs.
    public final byte a;

    /**
     * Variant 0 downcasts this to ComposeBackHandler and any other variant to
     * ComposePredictiveBackHandler, so a mismatch throws ClassCastException.
     */
    public final BackHandlerCompat c;

    public final boolean b;

    public b(BackHandlerCompat backHandlerCompat, boolean enabled, byte variant) {
        this.a = variant;
        this.c = backHandlerCompat;
        this.b = enabled;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.BackHandlerKt", "BackHandler$lambda$3$0", (ComposeBackHandler) this.c, this.b, (LifecycleStartStopEffectScope) obj);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.PredictiveBackHandlerKt", "PredictiveBackHandler$lambda$3$0", (ComposePredictiveBackHandler) this.c, this.b, (LifecycleStartStopEffectScope) obj);
        }
    }
}
