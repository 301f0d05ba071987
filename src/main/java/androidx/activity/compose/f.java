/*
 * The predictive-back counterpart of the BackHandler callbacks: invoke passes the captured
 * dispatcher and ComposePredictiveBackHandler, together with the effect scope it receives, to a
 * named PredictiveBackHandler lambda.
 */
package androidx.activity.compose;

import androidx.activity.compose.internal.BackHandlerDispatcherCompat;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import kotlin.jvm.functions.Function1;

public final class f implements Function1 {
    // Selects which of the two lambda bodies invoke runs.
    public final byte a;
    public final ComposePredictiveBackHandler c;
    public final BackHandlerDispatcherCompat b;

    public f(BackHandlerDispatcherCompat backHandlerDispatcherCompat, ComposePredictiveBackHandler composePredictiveBackHandler, byte variant) {
        this.a = variant;
        this.b = backHandlerDispatcherCompat;
        this.c = composePredictiveBackHandler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Variant 0 treats the argument as a DisposableEffectScope for lambda 4; every other value
        // treats it as a LifecycleStartStopEffectScope for lambda 6. The cast happens before the
        // call, so a wrong scope type fails with ClassCastException instead of reaching the
        // lambda.
        switch (this.a) {
            case 0:
                DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.PredictiveBackHandlerKt", "PredictiveBackHandler$lambda$4$0", this.b, this.c, disposableEffectScope);
            default:
                LifecycleStartStopEffectScope lifecycleStartStopEffectScope = (LifecycleStartStopEffectScope) obj;
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.PredictiveBackHandlerKt", "PredictiveBackHandler$lambda$6$0", this.b, this.c, lifecycleStartStopEffectScope);
        }
    }
}
