/*
 * Gathers theme singletons behind one holder: text styles, ThemeColors3.lightScheme as
 * defaultColors, corner shapes and motion tokens. current and colors both point at the one
 * CurrentThemeColors instance. getColor reads the theme colours from the composition by consuming
 * PersonaScaffold.localThemeColors, so it needs a Composer during composition. The trace start and
 * end calls each run only while a composition trace is in progress.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class ThemeColors2 {

    public static final ThemeColors2 INSTANCE = new ThemeColors2();
    public static final AppTextStyles instance = AppTextStyles.instance;

    public static final ColorPair defaultColors = ThemeColors3.lightScheme;
    
    public static final CornerShapes shapes = CornerShapes.INSTANCE;
    
    public static final MotionTokens motion = MotionTokens.instance;

    /**
     * Kotlin callers read the current colours through these (ThemeColors2.current.surface,
     * ThemeColors2.colors.overlay(a), ThemeColors2.current()).
     */
    public static final CurrentThemeColors current = CurrentThemeColors.INSTANCE;

    public static final CurrentThemeColors colors = CurrentThemeColors.INSTANCE;

    private ThemeColors2() {}

    /** The compiled form of the colours getter, as Java callers call it; same as getColor. */
    public static ColorPair colors(Composer composer) {
        return getColor(composer);
    }

    public static ColorPair getColor(Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2056849821, 6, -1, "com.velvoto.compose.theme.core.Theme.<get-color> (Theme.kt:148)");
        }

        ColorPair colors = composer.consume(PersonaScaffold.localThemeColors);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return colors;
    }
}
