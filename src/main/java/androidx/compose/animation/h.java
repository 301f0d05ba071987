/*
 * Captures a single Placeable for two placement lambdas of EnterExitTransitionModifierNode; invoke
 * casts the argument to Placeable.PlacementScope and forwards both, by name, to the lambda the
 * variant selects.
 */
package androidx.compose.animation;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

import unnamed.LibraryLambdasKt;

public final class h implements Function1 {

    // Selects which of the two lambda bodies invoke runs.
    public final byte a;

    public final Placeable b;

    public h(Placeable placeable, byte variant) {
        this.a = variant;
        this.b = placeable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Variant 0 reaches lambda 0 and every other value reaches lambda 6$0, with identical
        // arguments.
        switch (this.a) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.EnterExitTransitionModifierNode", "measure_3p2s80s$lambda$0", this.b, (Placeable.PlacementScope) obj);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.EnterExitTransitionModifierNode", "measure_3p2s80s$lambda$6$0", this.b, (Placeable.PlacementScope) obj);
        }
    }
}
