/*
 * Bundles two lambdas from the size modifier node's measure step into one Function1, capturing the
 * node and a long value and forwarding them, with the call's argument, to the lambda the variant
 * names.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.Transition;

import kotlin.jvm.functions.Function1;

public final class b implements Function1 {

    // Selects which of the two lambda bodies invoke runs.
    public final byte a;

    public final Object b;

    public final long c;

    public b(Object sizeModifierNode, long value, byte variant) {
        this.a = variant;
        this.b = sizeModifierNode;
        this.c = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentTransitionScopeImpl$SizeModifierNode", "measure_3p2s80s$lambda$0", this.b, this.c, (Transition.Segment) obj);
            default:
                // Unlike variant 0, this path passes the argument uncast, so it accepts any object
                // rather than only a Transition.Segment.
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedContentTransitionScopeImpl$SizeModifierNode", "measure_3p2s80s$lambda$1", this.b, this.c, obj);
        }
    }
}
