/*
 * A one-argument function that carries one captured value. Its mode byte selects a named library
 * lambda, and invoke forwards the captured value and the call argument to it through
 * LibraryLambdasKt.callLibraryLambda. Modes 0 to 9 target animation, composer, JDK 8 platform and
 * lazy layout code. Any other mode, negative values included, reaches the LinkComposer lambda. In
 * every mode the captured value goes first and the invoke argument second.
 */
package unnamed;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.CrossfadeKt;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.LinkComposer;

import kotlin.internal.jdk8.JDK8PlatformImplementations;
import kotlin.jvm.functions.Function1;

public final class LambdaRouter implements Function1 {
    public final byte mode;
    /**
     * Captured once and passed unchanged on every invoke. No cast is applied here, so only the
     * target lambda checks its type.
     */
    public final Object arg;

    public LambdaRouter(Object arg, byte mode) {
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentKt", "AnimatedContentImpl$lambda$13$0$6$0", this.arg, obj);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.CrossfadeKt", "Crossfade$lambda$5$0", this.arg, obj);
            case 2:
                // Mode 2 and the default branch name the same lambda, stackTraceForValue$lambda$0,
                // in GapComposer and LinkComposer respectively.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.GapComposer", "stackTraceForValue$lambda$0", this.arg, obj);
            case 3:
                return LibraryLambdasKt.callLibraryLambda("kotlin.internal.jdk8.JDK8PlatformImplementations", "computeIfAbsent$lambda$0", this.arg, obj);
            case 4:
                // Modes 4 to 9 cast the argument to Integer before forwarding it to the lazy grid,
                // list and staggered grid item lambdas. A non-Integer argument throws
                // ClassCastException here, and modes 0 to 3 and the default pass it uncast.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridIntervalContent", "item$lambda$0$0", this.arg, (Integer) obj);
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridIntervalContent", "item$lambda$2", this.arg, (Integer) obj);
            case 6:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListIntervalContent", "item$lambda$0", this.arg, (Integer) obj);
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListIntervalContent", "item$lambda$1", this.arg, (Integer) obj);
            case 8:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent", "item$lambda$0$0", this.arg, (Integer) obj);
            case 9:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent", "item$lambda$1", this.arg, (Integer) obj);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.LinkComposer", "stackTraceForValue$lambda$0", this.arg, obj);
        }
    }
}
