/*
 * Lets one class stand in for two placement callbacks of AnimatedContentMeasurePolicy: invoke
 * casts its argument to Placeable.PlacementScope and hands it, with the captured policy, to the
 * static a or b method.
 */
package androidx.compose.animation;

import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class a_2 implements Function1 {
    // Selects which of the two lambda bodies invoke runs.
    public final byte a;
    public final AnimatedContentMeasurePolicy b;

    public a_2(AnimatedContentMeasurePolicy animatedContentMeasurePolicy, byte variant) {
        this.a = variant;
        this.b = animatedContentMeasurePolicy;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only 0 selects a; any other byte selects b.
        switch (this.a) {
            case 0:
                return AnimatedContentMeasurePolicy.a(this.b, (Placeable.PlacementScope) obj);
            default:
                return AnimatedContentMeasurePolicy.b(this.b, (Placeable.PlacementScope) obj);
        }
    }
}
