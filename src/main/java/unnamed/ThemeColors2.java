package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class ThemeColors2 {

    public static final ThemeColors2 INSTANCE = new ThemeColors2();
    public static final AppTextStyles instance = AppTextStyles.instance;

    /**
     * The light scheme is used here regardless of the composition.
     */
    public static final ColorPair defaultColors = ThemeColors3.lightScheme;
    
    public static final CornerShapes shapes = CornerShapes.instance;
    
    public static final MotionTokens motion = MotionTokens.instance;

    private ThemeColors2() {}

    /**
     * Reads the colours from PersonaScaffold.localThemeColors in the current composition. The
     * trace start and end calls are paired and run only while tracing.
     */
    public static ColorPair getColor(Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2056849821, 6, -1, "com.velvoto.compose.theme.core.Theme.<get-color> (Theme.kt:148)");
        }

        ColorPair colors = (ColorPair) composer.consume(PersonaScaffold.localThemeColors);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return colors;
    }
}
