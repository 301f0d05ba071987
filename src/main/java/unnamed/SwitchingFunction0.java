/*
 * Deferred call into one of two Compose remember lambdas, picked by which constructor was used:
 * mode 0 runs the pager state lambda and mode 1 runs the slider state lambda.
 */
package unnamed;

import androidx.compose.foundation.pager.PagerStateKt;
import androidx.compose.material3.SliderKt;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.ClosedFloatingPointRange;

public final class SwitchingFunction0 implements Function0 {

    public final byte mode;

    public final int count;
    public final float threshold;
    /**
     * Holds a Function0 in mode 0 and a ClosedFloatingPointRange in mode 1; invoke casts it to
     * match the mode.
     */
    public final Object range;

    public SwitchingFunction0(float threshold, int count, ClosedFloatingPointRange floatRange) {
        this.mode = 1;
        this.threshold = threshold;
        this.count = count;
        this.range = floatRange;
    }

    public SwitchingFunction0(int count, float threshold, Function0 function0) {
        this.mode = 0;
        this.count = count;
        this.threshold = threshold;
        this.range = function0;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.pager.PagerStateKt", "rememberPagerState$lambda$0$0", this.count, this.threshold, (Function0) this.range);
            default:
                // Here threshold is passed before count, the reverse of the mode 0 call.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SliderKt", "rememberSliderState$lambda$0$0", this.threshold, this.count, (ClosedFloatingPointRange) this.range);
        }
    }
}
