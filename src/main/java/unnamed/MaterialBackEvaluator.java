/*
 * TypeEvaluator for the Material back-gesture corner animator that passes each fraction, start
 * value and end value to the named library lambda through callLibraryLambda.
 */
package unnamed;

import android.animation.TypeEvaluator;

import com.google.android.material.motion.MaterialMainContainerBackHelper;

public final class MaterialBackEvaluator implements TypeEvaluator {
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        return LibraryLambdasKt.callLibraryLambda("com.google.android.material.motion.MaterialMainContainerBackHelper", "lambda$createCornerAnimator$0", fraction, startValue, endValue);
    }
}
