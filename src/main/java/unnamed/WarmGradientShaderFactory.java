/*
 * Supplies a five-stop vertical gradient that is laid out over a unit height and stretched to each
 * shape's height on resize.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class WarmGradientShaderFactory extends ShapeDrawable.ShaderFactory {
    public final LinearGradient gradient = new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, new int[]{-1971975, -2036232, -2038536, -1645841, -2432267}, new float[]{0.0f, 0.25f, 0.5f, 0.8f, 1.0f}, Shader.TileMode.CLAMP);
    public final Matrix matrix = new Matrix();

    @Override // android.graphics.drawable.ShapeDrawable.ShaderFactory
    public final Shader resize(int width, int height) {
        Shader shader = this.gradient;
        Matrix matrix = this.matrix;
        shader.getLocalMatrix(matrix);
        // Scales y by the height; e.g. a height of 300 places the stops at 0, 75, 150, 240 and 300
        // pixels. Width is ignored because the gradient is vertical.
        matrix.setScale(1.0f, height);
        this.gradient.setLocalMatrix(matrix);
        return this.gradient;
    }
}
