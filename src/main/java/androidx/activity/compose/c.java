/*
 * Packs two BackHandler callbacks into one Function1: both forward the captured dispatcher and
 * ComposeBackHandler to a named BackHandler lambda, and the variant byte decides whether the
 * argument is treated as a DisposableEffectScope or a LifecycleStartStopEffectScope.
 */
package androidx.activity.compose;

import androidx.activity.compose.internal.BackHandlerDispatcherCompat;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import kotlin.jvm.functions.Function1;

public final class c implements Function1 {
    // Selects which of the two lambda bodies invoke runs.
    public final byte a;
    public final ComposeBackHandler c;
    public final BackHandlerDispatcherCompat b;

    public c(BackHandlerDispatcherCompat backHandlerDispatcherCompat, ComposeBackHandler composeBackHandler, byte variant) {
        this.a = variant;
        this.b = backHandlerDispatcherCompat;
        this.c = composeBackHandler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Variant 0 expects a DisposableEffectScope argument and calls lambda 4; any other value
        // expects a LifecycleStartStopEffectScope and calls lambda 6, so passing the wrong scope
        // type throws ClassCastException.
        switch (this.a) {
            case 0:
                DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.BackHandlerKt", "BackHandler$lambda$4$0", this.b, this.c, disposableEffectScope);
            default:
                LifecycleStartStopEffectScope lifecycleStartStopEffectScope = (LifecycleStartStopEffectScope) obj;
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.BackHandlerKt", "BackHandler$lambda$6$0", this.b, this.c, lifecycleStartStopEffectScope);
        }
    }
}
