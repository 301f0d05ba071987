/*
 * Shares one Function1 class between a placement lambda of CapturedAnimatedEnterExitMeasurePolicy
 * and one of ZIndexModifierNode; both cast the argument to Placeable.PlacementScope and pass it
 * after the two captured values.
 */
package androidx.compose.animation;

import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class e implements Function1 {
    // Selects which of the two lambda bodies invoke runs.
    public final byte a;
    /**
     * Variant 0 casts this to ArrayList and c to CapturedAnimatedEnterExitMeasurePolicy; other
     * variants cast this to Placeable and c to ZIndexModifierNode.
     */
    public final Object b;
    public final Object c;

    public e(Object first, Object second, byte variant) {
        this.a = variant;
        this.b = first;
        this.c = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.CapturedAnimatedEnterExitMeasurePolicy", "measure_3p2s80s$lambda$3", (ArrayList) this.b, (CapturedAnimatedEnterExitMeasurePolicy) this.c, (Placeable.PlacementScope) obj);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.ZIndexModifierNode", "measure_3p2s80s$lambda$0", (Placeable) this.b, (ZIndexModifierNode) this.c, (Placeable.PlacementScope) obj);
        }
    }
}
