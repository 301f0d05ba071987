/*
 * Captures a full set of wavy progress indicator arguments so that a Composer and an Integer can
 * be supplied later through Function2.invoke. The kind byte, fixed at construction, decides which
 * WavyProgressIndicatorKt function receives them.
 */
package unnamed;

import androidx.compose.material3.WavyProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.Stroke;

import kotlin.jvm.functions.Function2;

public final class WavyProgressIndicatorLambda implements Function2 {
    public final byte kind;
    public final Stroke strokeEnd;
    public final long primaryColor;
    public final long secondaryColor;
    public final float amplitude;
    public final float wavelength;
    public final float speed;
    public final float phase;
    public final int progressStart;
    public final int progressEnd;
    public final Modifier modifier;
    public final Stroke strokeStart;

    /**
     * The constructor's parameter order differs from the field declaration order, so positional
     * callers must follow this signature, not the field list.
     */
    public WavyProgressIndicatorLambda(Modifier modifier, long primaryColor, long secondaryColor, Stroke strokeStart, Stroke strokeEnd, float amplitude, float wavelength, float speed, float phase, int progressStart, int progressEnd, byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.strokeStart = strokeStart;
        this.strokeEnd = strokeEnd;
        this.amplitude = amplitude;
        this.wavelength = wavelength;
        this.speed = speed;
        this.phase = phase;
        this.progressStart = progressStart;
        this.progressEnd = progressEnd;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Kind 0 calls WavyProgressIndicatorKt.e and every other value calls
        // WavyProgressIndicatorKt.j. Both get the same eleven captured values followed by the
        // composer and the unboxed changed int. A changed argument that is not an Integer fails
        // the cast.
        switch (this.kind) {
            case 0:
                return WavyProgressIndicatorKt.e(this.modifier, this.primaryColor, this.secondaryColor, this.strokeStart, this.strokeEnd, this.amplitude, this.wavelength, this.speed, this.phase, this.progressStart, this.progressEnd, (Composer) composer, ((Integer) changed).intValue());
            default:
                return WavyProgressIndicatorKt.j(this.modifier, this.primaryColor, this.secondaryColor, this.strokeStart, this.strokeEnd, this.amplitude, this.wavelength, this.speed, this.phase, this.progressStart, this.progressEnd, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
