/*
 * Binds a Density to a one-argument function whose action byte picks one of two library lambdas,
 * both run with the stored density. Action 0 turns a FontVariation.Setting into text for Android
 * font variation settings. Any other action maps a Float through the swipe-to-dismiss positional
 * threshold lambda.
 */
package unnamed;

import androidx.compose.material3.SwipeToDismissBoxDefaults;
import androidx.compose.ui.text.font.FontVariation;
import androidx.compose.ui.text.font.PlatformFontVariationSettings_androidKt;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

public final class DensityFunction implements Function1 {
    public final byte action;
    public final Density density;

    public DensityFunction(Density density, byte action) {
        this.action = action;
        this.density = density;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.action;
        Density density = this.density;
        switch (b) {
            case 0:
                // The argument must be a FontVariation.Setting in this branch and a Float in the
                // other, or the cast throws.
                return (java.lang.CharSequence) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.font.PlatformFontVariationSettings_androidKt", "toAndroidString$lambda$0", density, (FontVariation.Setting) obj);
            default:
                return (Float) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SwipeToDismissBoxDefaults", "_get_positionalThreshold_$lambda$0$0$0", density, (Float) obj);
        }
    }
}
