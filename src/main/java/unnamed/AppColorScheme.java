package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One full theme scheme as ThemeColors3 lists it: 28 packed colours in a fixed positional order
 * (the marker argument is the Kotlin constructor marker and is unused). Positions 1-12 are the
 * accent set, 13 the page background and 14 the content drawn on it, 15 and 16 the two surface
 * levels, 17 the content on surfaces, 18-21 faint dividers and overlays, 22-25 the error set, and
 * 26-28 plain black and white (swapped at night).
 */
public final class AppColorScheme extends ColorPair {

    public AppColorScheme(long accent, long onAccent, long accentDisabled, long accentContainer,
                          long accent2, long onAccent2, long accentDisabled2, long accentContainer2,
                          long accent3, long onAccent3, long accentDisabled3, long accentContainer3,
                          long background, long onBackground, long surfaceLow, long surface,
                          long onSurface, long divider, long dividerAlt, long overlayStrong, long dividerSoft,
                          long error, long onError, long errorContainer, long outline,
                          long plain, long inversePlain, long plainAlt, DefaultConstructorMarker marker) {
        super(accent, background, onBackground, surface, onSurface, plain);
    }
}
