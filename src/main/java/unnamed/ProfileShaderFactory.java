package unnamed;

import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

import androidx.core.graphics.ColorUtils;

/**
 * The profile screen's gradient overlay: transparent at the top, fading into the theme color. The
 * stops scale with the view height (35% and 65%) but are capped at 240dp and 400dp.
 */
public final class ProfileShaderFactory extends ShapeDrawable.ShaderFactory {
    public final int color;

    public ProfileShaderFactory(int color) {
        this.color = color;
    }

    @Override
    public Shader resize(int width, int height) {
        float contentHeight = height;
        float density = Resources.getSystem().getDisplayMetrics().density;
        float stop1 = Math.min(Math.min(contentHeight * 0.35f, 240f * density) / contentHeight, 1.0f);
        float stop2 = Math.min(Math.min(contentHeight * 0.65f, 400f * density) / contentHeight, 1.0f);
        return new LinearGradient(0f, 0f, 0f, contentHeight,
                new int[]{ColorUtils.setAlphaComponent(color, 0), ColorUtils.setAlphaComponent(color, 0),
                        ColorUtils.setAlphaComponent(color, 255)},
                new float[]{0f, stop1, stop2}, Shader.TileMode.CLAMP);
    }
}
