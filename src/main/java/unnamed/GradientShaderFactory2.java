/*
 * Supplies a ShapeDrawable with one vertical five-stop LinearGradient defined over a unit height,
 * stretched to each new size through a reused local matrix.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory2 extends ShapeDrawable.ShaderFactory {
    public final LinearGradient gradient = new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f,
        new int[]{-1971975, -2036232, -2038536, -1645841, -2432267}, new float[]{0.0f, 0.25f, 0.5f, 0.8f, 1.0f}, Shader.TileMode.CLAMP);
    public final Matrix matrix = new Matrix();

    @Override
    public final Shader resize(int width, int height) {
        Shader shader = gradient;
        Matrix localMatrix = matrix;
        shader.getLocalMatrix(localMatrix);
        // Scaling y by height maps the 0–1 gradient onto the whole drawable; for example, height
        // 200 puts the 0.5 stop at y 100. Width is ignored.
        localMatrix.setScale(1.0f, height);
        shader.setLocalMatrix(localMatrix);
        return shader;
    }
}
