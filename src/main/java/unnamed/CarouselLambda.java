/*
 * Wraps a callback taking two Floats: it captures a density, a spacing, a carousel state and two
 * paddings, and on each call forwards them together with the two incoming floats to one of two
 * CarouselKt functions chosen by the variant byte.
 */
package unnamed;

import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.material3.carousel.CarouselState;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function2;

public final class CarouselLambda implements Function2 {
    public final byte variant;
    public final float spacing;
    public final CarouselState state;
    public final float startPadding;
    public final float endPadding;
    public final Density targetOffset;

    public CarouselLambda(Density density, float f, CarouselState carouselState, float f2, float f3, byte b) {
        this.variant = b;
        this.targetOffset = density;
        this.spacing = f;
        this.state = carouselState;
        this.startPadding = f2;
        this.endPadding = f3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments must be non-null Float instances; unboxing anything else throws.
        float f = ((Float) obj).floatValue();
        float f2 = ((Float) obj2).floatValue();
        // Variant 0 selects CarouselKt.a and every other byte value selects CarouselKt.q, with
        // identical arguments.
        switch (this.variant) {
            case 0:
                return CarouselKt.a(this.targetOffset, this.spacing, this.state, this.startPadding, this.endPadding, f, f2);
            default:
                return CarouselKt.q(this.targetOffset, this.spacing, this.state, this.startPadding, this.endPadding, f, f2);
        }
    }
}
