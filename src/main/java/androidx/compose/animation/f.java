/*
 * Two capture-free callbacks behind one Function1: the only state is the variant byte, and invoke
 * just casts its argument and forwards it to the named lambda.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.Transition;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class f implements Function1 {
    // Selects which of the two lambda bodies invoke runs.
    public final byte a;

    public f(byte variant) {
        this.a = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Variant 0 takes a Placeable.PlacementScope for the measure policy; any other value takes
        // a Transition.Segment for the transition node.
        switch (this.a) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.CapturedAnimatedEnterExitMeasurePolicy", "measure_3p2s80s$lambda$4", (Placeable.PlacementScope) obj);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.EnterExitTransitionModifierNode", "measure_3p2s80s$lambda$2", (Transition.Segment) obj);
        }
    }
}
