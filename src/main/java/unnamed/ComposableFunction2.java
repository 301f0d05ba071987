/*
 * A composable two-argument callback that forwards a Composer and its changed-flags integer to one
 * of three Compose library lambdas, chosen by the kind byte. A color, one payload object and the
 * changed flags are captured at construction. invoke unboxes its second argument to int and passes
 * everything to LibraryLambdasKt.callLibraryLambda, naming the target class and lambda.
 */
package unnamed;

import androidx.compose.animation.LookaheadAnimationVisualDebugHelperKt;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposableFunction2 implements Function2 {
    public final byte kind;
    public final long color;
    public final Object value;
    public final int changedFlags;

    /**
     * Used for kinds 0 and 1, whose targets take the color before a Function2 content lambda.
     */
    public ComposableFunction2(long color, Function2 function2, int changedFlags, byte kind) {
        this.kind = kind;
        this.color = color;
        this.value = function2;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes the kind at 2. That is the only kind whose target takes a FloatProducer, and there the
     * producer comes before the color.
     */
    public ComposableFunction2(FloatProducer floatProducer, long color, int changedFlags) {
        this.kind = (byte) 2;
        this.value = floatProducer;
        this.color = color;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any kind other than 0 or 1 takes the default branch, which casts value to FloatProducer;
        // a Function2 stored there under another kind would fail that cast.
        switch (this.kind) {
            case 0:
                // changedArg must be an Integer; a null or another type throws when it is unboxed.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.LookaheadAnimationVisualDebugHelperKt", "CustomizedLookaheadAnimationVisualDebugging_Iv8Zu3U$lambda$0", this.color, (Function2) this.value, this.changedFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.TextFieldImplKt", "Decoration_Iv8Zu3U$lambda$0", this.color, (Function2) this.value, this.changedFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.pulltorefresh.PullToRefreshKt", "CircularArrowProgressIndicator_RPmYEkk$lambda$5", (FloatProducer) this.value, this.color, this.changedFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
