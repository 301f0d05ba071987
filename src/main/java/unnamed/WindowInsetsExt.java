/*
 * Compose helpers that derive window insets for bottom bars and for content from a shared drawing
 * inset. Both getters start from the same common drawing insets and keep only certain sides: the
 * horizontal sides plus the bottom for bottom bars, and the horizontal sides alone for content.
 * The side and only helpers reach the Kotlin inline-class members by their JVM names through a
 * library-lambda helper. Each getter wraps its work in start and end trace events when composition
 * tracing is on.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsetsSides;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class WindowInsetsExt {

    public static final WindowInsetsExt INSTANCE = new WindowInsetsExt();

    private WindowInsetsExt() {
    }

    public static WindowInsets getBottomBarInsets(Composer composer) {
        // The trace key and source string identify this getter in composition traces; start and
        // end must pair, so the end check below mirrors this one.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(755600176, 6, -1, "com.velvoto.compose.theme.ui.WindowsInsetsExt.<get-bottomBarInsets> (WindowsInsetsExt.kt:21)");
        }
        WindowInsets commonDrawing = CommonInsetsKt.getCommonDrawing(WindowInsets.Companion, composer);
        WindowInsetsSides.Companion companion = WindowInsetsSides.Companion;
        // The horizontal and bottom masks are combined with WindowInsetsSides plus before only is
        // applied, so the top side is dropped.
        WindowInsets insets = only(commonDrawing, (Integer) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsSides", "plus-gK_yJZ4", side(companion, "getHorizontal-JoeWqyM"), side(companion, "getBottom-JoeWqyM")));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return insets;
    }

    public static WindowInsets getContentInsets(Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-46065712, 6, -1, "com.velvoto.compose.theme.ui.WindowsInsetsExt.<get-contentInsets> (WindowsInsetsExt.kt:26)");
        }
        // A single horizontal mask is used here, so no plus call is needed, and this value gives
        // content no top or bottom inset.
        WindowInsets insets = only(CommonInsetsKt.getCommonDrawing(WindowInsets.Companion, composer), side(WindowInsetsSides.Companion, "getHorizontal-JoeWqyM"));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return insets;
    }

    /** A WindowInsetsSides constant (an inline Int) read by the getter's JVM name, which Java cannot spell. */
    private static int side(WindowInsetsSides.Companion companion, String getter) {
        // The helper's result is unboxed from Integer, so a null return would throw
        // NullPointerException.
        return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsSides$Companion", getter, companion);
    }

    /** WindowInsetsKt's only(sides), under its JVM name. */
    private static WindowInsets only(WindowInsets insets, int sides) {
        return (WindowInsets) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.WindowInsetsKt", "only-bOOhFvg", insets, sides);
    }
}
