/*
 * Supplies a ShapeDrawable with a horizontal linear gradient that spans its width. The gradient is
 * built once over x from 0 to 1, and resize stretches it to each new width by scaling its local
 * matrix.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory3 extends ShapeDrawable.ShaderFactory {

    public final LinearGradient gradient;
    public final Matrix matrix = new Matrix();

    public GradientShaderFactory3(int[] colors, float[] positions) {
        this.gradient = new LinearGradient(0.0f, 0.0f, 1.0f, 0.0f, colors, positions, Shader.TileMode.CLAMP);
    }
    @Override // android.graphics.drawable.ShapeDrawable.ShaderFactory
    public final Shader resize(int width, int height) {
        Shader shader = this.gradient;
        Matrix matrix = this.matrix;
        shader.getLocalMatrix(matrix);
        // setScale overwrites whatever was read into the matrix, so repeated resizes do not
        // compound; for example, width 200 maps the unit range to 0–200.
        matrix.setScale(width, 1.0f);
        shader.setLocalMatrix(matrix);
        return shader;
    }
}
