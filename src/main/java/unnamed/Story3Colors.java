/*
 * Resolves ARGB color ints for story screens from a ColorTheme3, grouped into nested holders for
 * background, surface and window roles. Style-based colors come from resources chosen by the
 * theme's Story3ColorStyle, with white as the fallback. Where a method checks isColorful, a
 * colorful theme uses its own background color or light-text flag instead. Content colors are
 * opaque white (-1) or opaque black (-16777216).
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle;

public final class Story3Colors {
    public static final Story3Colors INSTANCE = new Story3Colors();

    private Story3Colors() {
    }

    public static final class BackgroundColors {
        public static final BackgroundColors INSTANCE = new BackgroundColors();

        private BackgroundColors() {
        }

        /**
         * A colorful theme returns its own background color before the style is read. Otherwise
         * YELLOW and GREEN get their surface colors, and any other style falls to the white
         * surface.
         */
        public static int color(Context context, ColorTheme3 colorTheme) {
            if (colorTheme.isColorful()) {
                return colorTheme.getBackgroundColor();
            }
            Story3ColorStyle story3ColorStyle = colorTheme.getStyle();
            switch (story3ColorStyle) {
                case YELLOW:
                    return ContextCompat.getColor(context, R.color.story3_surface_yellow);
                case GREEN:
                    return ContextCompat.getColor(context, R.color.story3_surface_green);
                default:
                    return ContextCompat.getColor(context, R.color.story3_surface_white);
            }
        }

        public static int contentColor(ColorTheme3 colorTheme) {
            // Chooses white when a colorful theme has light text, or when a non-colorful theme has
            // night UI active. For example, a non-colorful theme with isNightUiActive true gives
            // -1.
            return (colorTheme.isColorful() ? colorTheme.isLightText() : colorTheme.isNightUiActive()) ? -1 : -16777216;
        }

        public static int inverseContentColor(ColorTheme3 colorTheme) {
            // Always the opposite of contentColor for the same theme.
            return (colorTheme.isColorful() ? colorTheme.isLightText() : colorTheme.isNightUiActive()) ? -16777216 : -1;
        }
    }

    public static final class BlankHolder {
        public static final BlankHolder INSTANCE = new BlankHolder();

        private BlankHolder() {
        }
    }

    public static final class EmptyHolder {
        public static final EmptyHolder INSTANCE = new EmptyHolder();

        private EmptyHolder() {
        }
    }

    public static final class SurfaceColors {
        public static final SurfaceColors INSTANCE = new SurfaceColors();

        private SurfaceColors() {
        }

        /**
         * Unlike BackgroundColors.color, ignores isColorful and maps the style alone.
         */
        public static int color(Context context, ColorTheme3 colorTheme) {
            Story3ColorStyle story3ColorStyle = colorTheme.getStyle();
            switch (story3ColorStyle) {
                case YELLOW:
                    return ContextCompat.getColor(context, R.color.story3_surface_yellow);
                case GREEN:
                    return ContextCompat.getColor(context, R.color.story3_surface_green);
                default:
                    return ContextCompat.getColor(context, R.color.story3_surface_white);
            }
        }
    }

    public static final class WindowColors {
        public static final WindowColors INSTANCE = new WindowColors();

        private WindowColors() {
        }

        /**
         * Only DEFAULT and IMAGE consult isColorful. YELLOW, GREEN and WHITE always use their
         * window resource, even for colorful themes.
         */
        public static int color(Context context, ColorTheme3 colorTheme) {
            Story3ColorStyle story3ColorStyle = colorTheme.getStyle();
            switch (story3ColorStyle) {
                case YELLOW:
                    return ContextCompat.getColor(context, R.color.story3_window_yellow);
                case GREEN:
                    return ContextCompat.getColor(context, R.color.story3_window_green);
                case WHITE:
                    return ContextCompat.getColor(context, R.color.story3_window_white);
                case DEFAULT:
                case IMAGE:
                    if (colorTheme.isColorful()) {
                        return colorTheme.getBackgroundColor();
                    }
                    return ContextCompat.getColor(context, R.color.story3_window_white);
                // A style outside the five listed cases calls Logger2.noWhenBranchMatched and then
                // returns 0.
                default:
                    Logger2.noWhenBranchMatched();
                    return 0;
            }
        }

        public static int contentColor(ColorTheme3 colorTheme) {
            // Depends only on isLightText, not on isColorful or night mode.
            return colorTheme.isLightText() ? -1 : -16777216;
        }

        public static int onColor(Context context, ColorTheme3 colorTheme) {
            boolean isColorful = colorTheme.isColorful();
            boolean isLightText = colorTheme.isLightText();
            if (isColorful) {
                return isLightText ? -1 : -16777216;
            }
            // Non-colorful themes pick the night or day on-color resource by isLightText, not by
            // isNightUiActive.
            return ContextCompat.getColor(context, isLightText ? R.color.story3_window_on_color_night : R.color.story3_window_on_color_day);
        }

        // Transparent unless the theme is colorful.
        public static int inverseOnColor(ColorTheme3 colorTheme) {
            if (colorTheme.isColorful()) {
                // Inverts onColor for a colorful theme: light text gives black (-16777216) and
                // dark text gives white (-1).
                return colorTheme.isLightText() ? -16777216 : -1;
            }
            return 0;
        }
    }
}
