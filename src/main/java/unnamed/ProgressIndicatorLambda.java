/*
 * Supplies a Float value for a Material 3 progress indicator: variant 0 uses the circular
 * indicator's lambda and any other variant uses the linear one.
 */
package unnamed;

import androidx.compose.material3.ProgressIndicatorKt;

import kotlin.jvm.functions.Function0;

public final class ProgressIndicatorLambda implements Function0 {
    public final byte variant;

    public final float value;

    public ProgressIndicatorLambda(float f, byte b) {
        this.variant = b;
        this.value = f;
    }

    @Override
    public final Object invoke() {
        float f;
        switch (this.variant) {
            case 0:
                f = this.value;
                // The helper looks up the library lambda by class and method name and is given the
                // stored value; a result that is not a Float throws ClassCastException.
                return Float.valueOf(((Float) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ProgressIndicatorKt", "CircularProgressIndicator_DUhRLBM$lambda$1$0", f)));
            default:
                f = this.value;
                return Float.valueOf(((Float) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ProgressIndicatorKt", "LinearProgressIndicator__5eSR_E$lambda$1$0", f)));
        }
    }
}
