/*
 * Packs two zero-argument callbacks into one Function0: invoke forwards the captured handler,
 * enabled flag and callback function to the BackHandler or PredictiveBackHandler lambda picked by
 * the variant byte.
 */
package androidx.activity.compose;

import androidx.activity.compose.internal.BackHandlerCompat;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class d implements Function0 {

    // Selects which of the two lambda bodies invoke runs.
    public final byte a;

    public final BackHandlerCompat c;

    /**
     * Held as the common kotlin.Function type so one field serves both variants: variant 0 casts
     * it to Function0, any other variant casts it to Function2.
     */
    public final Function d;

    public final boolean b;

    public d(BackHandlerCompat backHandlerCompat, boolean enabled, Function function, byte variant) {
        this.a = variant;
        this.c = backHandlerCompat;
        this.b = enabled;
        this.d = function;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.BackHandlerKt", "BackHandler$lambda$5$0", (ComposeBackHandler) this.c, this.b, (Function0) this.d);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.PredictiveBackHandlerKt", "PredictiveBackHandler$lambda$5$0", (ComposePredictiveBackHandler) this.c, this.b, (Function2) this.d);
        }
    }
}
