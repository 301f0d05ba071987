/*
 * Maps the kind byte to one easing curve. Kinds 0 to 5 pick library easing functions, kind 6
 * forwards to the library's LinearEasing lambda, and any other value squares the fraction.
 */
package unnamed;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;

public final class EasingAdapter implements Easing {
    public final byte kind;

    public EasingAdapter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final float transform(float fraction) {
        // Kind 0 is handled after the switch. Kinds 1 to 5 map to e, f, b, d and c, which is not
        // letter order.
        if(this.kind != 0) {
            switch(this.kind) {
                case 1: {
                    return EasingFunctionsKt.e(fraction);
                }
                case 2: {
                    return EasingFunctionsKt.f(fraction);
                }
                case 3: {
                    return EasingFunctionsKt.b(fraction);
                }
                case 4: {
                    return EasingFunctionsKt.d(fraction);
                }
                case 5: {
                    return EasingFunctionsKt.c(fraction);
                }
                case 6: {
                    return (Float) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.core.EasingKt", "LinearEasing$lambda$0", fraction);
                }
                default: {
                    // For the fallback curve, 0.5 gives 0.25 and 1 stays 1.
                    return fraction * fraction;
                }
            }
        }
        return EasingFunctionsKt.a(fraction);
    }
}
