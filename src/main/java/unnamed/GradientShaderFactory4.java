/*
 * Supplies a ShapeDrawable with a vertical linear gradient of five colour stops, stretched to the
 * drawable's height. One gradient and one matrix are built once and reused on every resize.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory4 extends ShapeDrawable.ShaderFactory {
    public final LinearGradient gradient;
    public final Matrix matrix;

    public GradientShaderFactory4() {
        int[] colors = {-1971975, -2036232, -2038536, -1645841, -2432267};
        float[] positions = {0.0f, 0.25f, 0.5f, 0.8f, 1.0f};

        // Defined over y from 0 to 1, so resize only has to scale it. CLAMP extends the end
        // colours beyond that span.
        gradient = new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, colors, positions, Shader.TileMode.CLAMP);
        matrix = new Matrix();
    }

    @Override
    public Shader resize(int width, int height) {
        gradient.getLocalMatrix(matrix);
        // setScale replaces the matrix fetched above, so the y scale is exactly the height and
        // does not build on earlier sizes. For example, height 200 places the 0.25 stop at y 50.
        matrix.setScale(1.0f, height);
        gradient.setLocalMatrix(matrix);

        return gradient;
    }
}
