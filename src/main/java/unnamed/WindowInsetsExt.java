package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsetsSides;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

/**
 * Shared window-inset sets for composables; each getter reads the common drawing insets through
 * the composer, so it must be called during composition.
 */
public final class WindowInsetsExt {

    public static final WindowInsetsExt INSTANCE = new WindowInsetsExt();

    private WindowInsetsExt() {
    }

    public static WindowInsets getBottomBarInsets(Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            // Tracing start and end are paired on the same condition, so a trace section opens
            // only when one is in progress.
            ComposerKt.traceEventStart(755600176, 6, -1, "com.velvoto.compose.theme.ui.WindowsInsetsExt.<get-bottomBarInsets> (WindowsInsetsExt.kt:21)");
        }
        WindowInsets commonDrawing = CommonInsetsKt.getCommonDrawing(WindowInsets.Companion, composer);
        WindowInsetsSides.Companion companion = WindowInsetsSides.Companion;
        // Keeps left, right and bottom sides of the common drawing insets and drops the top, so a
        // bottom bar clears the navigation area but not the status bar.
        WindowInsets insets = WindowInsetsKt.only_bOOhFvg(commonDrawing, WindowInsetsSides.plus_gK_yJZ4(companion.getHorizontal_JoeWqyM(), companion.getBottom_JoeWqyM()));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return insets;
    }

    public static WindowInsets getContentInsets(Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-46065712, 6, -1, "com.velvoto.compose.theme.ui.WindowsInsetsExt.<get-contentInsets> (WindowsInsetsExt.kt:26)");
        }
        // Only the horizontal sides are kept, so content is padded at the left and right edges but
        // never at the top or bottom.
        WindowInsets insets = WindowInsetsKt.only_bOOhFvg(CommonInsetsKt.getCommonDrawing(WindowInsets.Companion, composer), WindowInsetsSides.Companion.getHorizontal_JoeWqyM());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return insets;
    }
}
