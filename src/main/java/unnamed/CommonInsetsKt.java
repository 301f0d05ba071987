/*
 * Provides a composable getter for window insets that cover both the system bars and the display
 * cutout. The two are merged with union, so each side takes the larger of the two inset values.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public abstract class CommonInsetsKt {
    public static final WindowInsets getCommonDrawing(WindowInsets.Companion companion, Composer composer) {
        // The companion receiver is only null-checked here, and the insets are read from
        // WindowInsets.Companion directly.
        companion.getClass();
        // Trace markers are emitted only while composition tracing is active, and they pair with
        // the traceEventEnd call below.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1531161526, 6, -1, "com.velvoto.compose.theme.ui.<get-commonDrawing> (WindowsInsetsExt.kt:11)");
        }
        WindowInsets windowInsetsUnion = WindowInsetsKt.union(WindowInsets_androidKt.getSystemBars(WindowInsets.Companion, composer, 6), WindowInsets_androidKt.getDisplayCutout(WindowInsets.Companion, composer, 6));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return windowInsetsUnion;
    }
}
