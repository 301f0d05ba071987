/*
 * Holds one untyped target so two unrelated lambdas can share a class: a placement lambda of
 * AnimatedEnterExitMeasurePolicy that takes a list, and a draw lambda of VeilModifierNode that
 * takes a transition segment.
 */
package androidx.compose.animation;

import androidx.compose.animation.core.Transition;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class d implements Function1 {
    // Selects which of the two lambda bodies invoke runs.
    public final byte a;
    /**
     * Must be an ArrayList when the variant is 0 and a VeilModifierNode otherwise; invoke casts it
     * and throws ClassCastException on a mismatch.
     */
    public final Object b;

    public d(Object target, byte variant) {
        this.a = variant;
        this.b = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.AnimatedEnterExitMeasurePolicy", "measure_3p2s80s$lambda$1", (ArrayList) this.b, (Placeable.PlacementScope) obj);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.VeilModifierNode", "draw$lambda$0", (VeilModifierNode) this.b, (Transition.Segment) obj);
        }
    }
}
