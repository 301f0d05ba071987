/*
 * Builds a linear gradient shader whose endpoints are fractions of the drawable's size, recomputed
 * each time the ShapeDrawable is resized.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public class FractionalGradientFactory extends ShapeDrawable.ShaderFactory {
    public final float endXFraction;
    public final float endYFraction;
    public final int[] gradientColors;
    public final float startXFraction;
    public final float startYFraction;

    public FractionalGradientFactory(float startXFraction, float startYFraction, float endXFraction, float endYFraction, int[] gradientColors) {
        super();
        this.startXFraction = startXFraction;
        this.startYFraction = startYFraction;
        this.endXFraction = endXFraction;
        this.endYFraction = endYFraction;
        this.gradientColors = gradientColors;
    }

    @Override  // android.graphics.drawable.ShapeDrawable$ShaderFactory
    public final Shader resize(int width, int height) {
        // For a 200 by 100 drawable with fractions 0, 0, 1 and 0.5, the line runs from (0, 0) to
        // (200, 50). Null positions spread the colors evenly, and CLAMP repeats the edge colors
        // beyond the ends.
        return new LinearGradient(((float)width) * this.startXFraction, ((float)height) * this.startYFraction, ((float)width) * this.endXFraction, ((float)height) * this.endYFraction, this.gradientColors, null, Shader.TileMode.CLAMP);
    }
}
