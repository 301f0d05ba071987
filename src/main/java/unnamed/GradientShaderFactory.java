/*
 * Supplies a ShapeDrawable with a vertical linear gradient, built once from a colour and position
 * pair and clamped at its ends. On each resize the same shader object is rescaled to the new
 * height.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import kotlin.Pair;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    public final LinearGradient shader;
    public final Matrix matrix;

    public GradientShaderFactory(Pair<int[], float[]> pair) {
        this.shader = new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, pair.getFirst(), pair.getSecond(), Shader.TileMode.CLAMP);
        this.matrix = new Matrix();
    }

    @Override
    public final Shader resize(int width, int height) {
        // The unit-height gradient is stretched vertically to the drawable's height
        this.shader.getLocalMatrix(this.matrix);
        // setScale replaces whatever getLocalMatrix copied in, so scales never pile up across
        // resizes. Example: a height of 200 makes the gradient span y 0 to 200.
        this.matrix.setScale(1.0f, (float) height);
        this.shader.setLocalMatrix(this.matrix);
        return this.shader;
    }
}
