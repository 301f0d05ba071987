/*
 * Builds a top-to-bottom gradient: with z true both stops share one color, giving a flat fill;
 * with z false it has five stops, each the same foreground color composited over a different base
 * color.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

import androidx.core.graphics.ColorUtils;

public final class GradientBackgroundDrawable extends GradientDrawable {
    public GradientBackgroundDrawable(boolean z) {
        super(Orientation.TOP_BOTTOM, z ? new int[]{-15789294, -15789294} : new int[]{ColorUtils.compositeColors(-1711276033, -1971975), ColorUtils.compositeColors(-1711276033, -2036232), ColorUtils.compositeColors(-1711276033, -2038536), ColorUtils.compositeColors(-1711276033, -1645841), ColorUtils.compositeColors(-1711276033, -2432267)});
    }
}
