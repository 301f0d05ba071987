/*
 * Builds a window background that fades over 200 ms from the plain themed background colour to a
 * rectangle shaded with three colours, two of them tinted by the accent colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.graphics.drawable.shapes.RectShape;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.velvoto.theme.R;

import app.ui.background.ColorBackgrounds;

public final class BackgroundDrawableFactory {
    public static final BackgroundDrawableFactory instance = new BackgroundDrawableFactory();

    private BackgroundDrawableFactory() {
    }

    public static TransitionDrawable createBackground(Context context, int accentColor) {
        // Forces a NullPointerException up front if context is null.
        context.getClass();
        int backgroundColor = ContextCompat.getColor(context, R.color.v5_window_white_background);
        ColorDrawable d1 = new ColorDrawable(backgroundColor);
        PaintDrawable d2 = new PaintDrawable();
        // An alpha of 179 of 255 is about 70%, so color1 lays the background at 70% over the
        // accent and lets roughly 30% of the accent through; color2 uses 230 (about 90%), a
        // fainter tint.
        int baseColor1 = ColorUtils.setAlphaComponent(backgroundColor, 179);
        int color1 = ColorUtils.compositeColors(baseColor1, accentColor);

        int baseColor2 = ColorUtils.setAlphaComponent(backgroundColor, 230);
        int color2 = ColorUtils.compositeColors(baseColor2, accentColor);
        d2.setShape(new RectShape());
        d2.setShaderFactory(new ColorBackgrounds.TriColorShaderFactory(color1, color2, backgroundColor));
        // Layer 0 is the flat colour and layer 1 the shaded rectangle; startTransition cross-fades
        // from the first layer to the second.
        TransitionDrawable d3 = new TransitionDrawable(new Drawable[]{d1, d2});
        d3.startTransition(200);
        return d3;
    }

}
