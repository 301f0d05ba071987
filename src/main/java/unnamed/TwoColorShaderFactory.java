/*
 * Supplies one vertical two-color gradient that runs from the top to DimenUtils.toPx(20f) and is
 * clamped to the end color beyond that.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class TwoColorShaderFactory extends ShapeDrawable.ShaderFactory {
    public final LinearGradient gradient;

    public TwoColorShaderFactory(int start, int end) {
        this.gradient = new LinearGradient(0.0f, 0.0f, 0.0f, DimenUtils.toPx(Float.valueOf(20.0f)), new int[]{start, end}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
    }

    @Override // android.graphics.drawable.ShapeDrawable.ShaderFactory
    public final Shader resize(int width, int height) {
        // width and height are ignored, and the same gradient instance is returned on every call.
        return this.gradient;
    }
}
