/*
 * Stores the arguments of a circular progress indicator so the call can be replayed as a function
 * of a Composer and a boxed int. Each constructor fixes the variant. invoke passes the stored
 * values through LibraryLambdasKt.callLibraryLambda, naming the target class and method as
 * strings, and then casts the result to Unit.
 */
package unnamed;

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

/**
 * Variant 0 calls CircularProgressIndicator_DUhRLBM$lambda$2 and any other value calls
 * CircularProgressIndicator_4lLiAd8$lambda$2, each with its own constructor's argument order.
 */
public final class CircularProgressWrapper implements Function2 {
    // Selects which progress indicator invoke() calls.
    public final byte variant;
    public final long color;
    public final float diameter;
    public final int mask0;
    public final int mask1;
    public final Modifier modifier;
    public final float strokeWidth;
    public final int strokeCap;
    public final long trackColor;

    /**
     * Sets variant 0. Its parameter order, with diameter first, matches the argument order of the
     * variant 0 call in invoke.
     */
    public CircularProgressWrapper(float diameter, Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, int mask0, int mask1) {
        this.variant = (byte) 0;
        this.diameter = diameter;
        this.modifier = modifier;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.trackColor = trackColor;
        this.strokeCap = strokeCap;
        this.mask0 = mask0;
        this.mask1 = mask1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Only the two constructors set variant, so it is always 0 or 1 and the default branch
        // serves exactly variant 1.
        switch (this.variant) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ProgressIndicatorKt", "CircularProgressIndicator_DUhRLBM$lambda$2", this.diameter, this.modifier, this.color, this.strokeWidth, this.trackColor, this.strokeCap, this.mask0, this.mask1, (Composer) composer, ((Integer) changed).intValue());
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ProgressIndicatorKt", "CircularProgressIndicator_4lLiAd8$lambda$2", this.modifier, this.color, this.diameter, this.trackColor, this.strokeCap, this.strokeWidth, this.mask0, this.mask1, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Sets variant 1. The two constructors differ in parameter order, with modifier first here,
     * which keeps their signatures distinct. This order matches the call in the default branch.
     */
    public CircularProgressWrapper(Modifier modifier, long color, float diameter, long trackColor, int strokeCap, float strokeWidth, int mask0, int mask1) {
        this.variant = (byte) 1;
        this.modifier = modifier;
        this.color = color;
        this.diameter = diameter;
        this.trackColor = trackColor;
        this.strokeCap = strokeCap;
        this.strokeWidth = strokeWidth;
        this.mask0 = mask0;
        this.mask1 = mask1;
    }
}
