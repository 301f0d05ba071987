/*
 * Adapts two HorizontalRuler.Companion helpers to a Kotlin Function2 that takes a placement scope
 * and a Float, and keeps the ruler array those helpers need.
 */
package unnamed;

import androidx.compose.ui.layout.HorizontalRuler;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class RulerPlacementLambda implements Function2 {
    public final /* synthetic */ HorizontalRuler[] rulers;
    public final /* synthetic */ byte switching_field;

    public /* synthetic */ RulerPlacementLambda(HorizontalRuler[] horizontalRulerArr, byte b) {
        this.switching_field = b;
        this.rulers = horizontalRulerArr;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Selector 0 calls b and any other value calls a, and both box the float result. The
        // second argument must be a Float, or the cast throws ClassCastException.
        switch (this.switching_field) {
            case 0:
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
                return Float.valueOf(HorizontalRuler.Companion.b(this.rulers, placementScope, ((Float) obj2).floatValue()));
            default:
                Placeable.PlacementScope placementScope2 = (Placeable.PlacementScope) obj;
                return Float.valueOf(HorizontalRuler.Companion.a(this.rulers, placementScope2, ((Float) obj2).floatValue()));
        }
    }
}
