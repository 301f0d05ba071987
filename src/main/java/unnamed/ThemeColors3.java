/*
 * Defines a palette of Compose colors as longs and builds two AppColorScheme instances,
 * lightScheme and darkScheme, from them. Each field is ColorKt.Color applied to a fixed literal.
 * Many names share the same literal, so changing one field does not change its twins. Both schemes
 * use the same constructor layout: a group of four colors repeated three times, then single
 * colors, then three explicit colors, then null.
 */
package unnamed;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

public abstract class ThemeColors3 {
    /**
     * This field and infoTextAlt are private, so they are reachable only through the schemes
     * below.
     */
    private static final long surfaceAccent = ColorKt.Color(4294638330L);
    public static final long surfaceTint = ColorKt.Color(4293284937L);
    public static final long onPrimary = ColorKt.Color(4294967295L);
    public static final long scrim = ColorKt.Color(1306940489);
    public static final long outlineSoft = ColorKt.Color(3439329279L);
    public static final long transparent = ColorKt.Color(0);
    public static final long secondaryText = ColorKt.Color(4280362019L);
    public static final long inverseOnSurface = ColorKt.Color(4294967295L);
    public static final long chipSelectedContent = ColorKt.Color(4282768874L);
    /**
     * This has the same literal as chipSelectedContent, but lightScheme reads this field, not that
     * one.
     */
    public static final long chipSelectedContainer = ColorKt.Color(4282768874L);
    public static final long chipSelectedBorder = ColorKt.Color(4294967295L);
    public static final long chipDisabledContent = ColorKt.Color(860216810);
    public static final long chipDisabledContainer = ColorKt.Color(4282768874L);
    public static final long menuHighlight = ColorKt.Color(218103808);
    public static final long menuDivider = ColorKt.Color(3422552064L);
    public static final long menuShadow = ColorKt.Color(218103808);
    public static final long menuBackdrop = ColorKt.Color(855638016);
    public static final long warningText = ColorKt.Color(4294957857L);
    public static final long warningContainer = ColorKt.Color(3422552064L);
    public static final long errorHint = ColorKt.Color(4293048661L);
    public static final long successText = ColorKt.Color(4282721792L);
    public static final long onAccent = ColorKt.Color(4294967295L);
    public static final long black = ColorKt.Color(4278190080L);
    public static final long onTertiary = ColorKt.Color(4294967295L);
    public static final long onSurfaceStrong = ColorKt.Color(4278190080L);
    public static final long dividerStrong = ColorKt.Color(218103808);
    public static final long overlayStrong = ColorKt.Color(3422552064L);
    public static final long dividerSoft = ColorKt.Color(218103808);
    public static final long overlaySoft = ColorKt.Color(218103808);
    public static final long surfaceVariant = ColorKt.Color(4293256677L);
    public static final long outlineFaint = ColorKt.Color(218103808);
    public static final long shadowLight = ColorKt.Color(1291845632);
    public static final long shadowMedium = ColorKt.Color(855638016);
    public static final long shadowSoft = ColorKt.Color(855638016);
    public static final long highlightSoft = ColorKt.Color(436207616);
    public static final long highlightFaint = ColorKt.Color(436207616);
    /**
     * mutedText and mutedIcon share one literal with the chipSelected fields; the dark scheme's
     * repeated group draws on these names.
     */
    public static final long mutedText = ColorKt.Color(4282768874L);
    public static final long strongBlack = ColorKt.Color(4278190080L);
    public static final long borderMuted = ColorKt.Color(860216810);
    public static final long mutedIcon = ColorKt.Color(4282768874L);
    public static final long rippleSoft = ColorKt.Color(452984831);
    public static final long selectedBorder = ColorKt.Color(3439329279L);
    public static final long rippleFaint = ColorKt.Color(452984831);
    public static final long rippleStrong = ColorKt.Color(872415231);
    public static final long warningTextAlt = ColorKt.Color(4294957857L);
    public static final long warningBackgroundAlt = ColorKt.Color(3422552064L);
    public static final long errorHintAlt = ColorKt.Color(4293048661L);
    public static final long successTextAlt = ColorKt.Color(4282721792L);
    public static final long infoText = ColorKt.Color(4279178002L);
    public static final long onInfo = ColorKt.Color(4294967295L);
    private static final long infoTextAlt = ColorKt.Color(4279178002L);
    public static final long infoBackgroundAlt = ColorKt.Color(4279901725L);
    public static final long onInfoBackgroundAlt = ColorKt.Color(4294967295L);
    public static final long chipFaint = ColorKt.Color(452984831);
    public static final long infoBorder = ColorKt.Color(3439329279L);
    public static final long chipLine = ColorKt.Color(452984831);
    public static final long chipLineAlt = ColorKt.Color(452984831);
    public static final long chipTint = ColorKt.Color(4281414964L);
    public static final long chipBase = ColorKt.Color(452984831);
    public static final long chipOverlay = ColorKt.Color(1308622847);
    public static final long chipOverlayAlt = ColorKt.Color(872415231);
    public static final long chipOverlayDark = ColorKt.Color(872415231);
    public static final long chipEdge = ColorKt.Color(452984831);
    public static final long chipEdgeAlt = ColorKt.Color(452984831);
    /**
     * Static fields initialize in textual order, so both schemes must stay below every color they
     * read. The first twelve arguments repeat chipSelectedContainer, chipSelectedBorder,
     * chipDisabledContent and chipDisabledContainer three times. The three explicit colors run
     * 0xFF000000, 0xFFFFFFFF, 0xFF000000.
     */
    public static final AppColorScheme lightScheme = new AppColorScheme(chipSelectedContainer, chipSelectedBorder, chipDisabledContent, chipDisabledContainer, chipSelectedContainer, chipSelectedBorder, chipDisabledContent, chipDisabledContainer, chipSelectedContainer, chipSelectedBorder, chipDisabledContent, chipDisabledContainer, onAccent, black, surfaceAccent, onTertiary, onSurfaceStrong, outlineFaint, dividerStrong, overlayStrong, dividerSoft, surfaceTint, onPrimary, scrim, outlineSoft, ColorKt.Color(0xFF000000L), ColorKt.Color(0xFFFFFFFFL), ColorKt.Color(0xFF000000L), null);
    /**
     * This follows lightScheme's layout with the muted and info colors in place of the chip ones.
     * surfaceTint, onPrimary, scrim and outlineSoft are shared with the light scheme, and each of
     * the three explicit colors takes the other of the two literals used there.
     */
    public static final AppColorScheme darkScheme = new AppColorScheme(mutedText, strongBlack, borderMuted, mutedIcon, mutedText, strongBlack, borderMuted, mutedIcon, mutedText, strongBlack, borderMuted, mutedIcon, infoText, onInfo, infoTextAlt, infoBackgroundAlt, onInfoBackgroundAlt, chipBase, chipFaint, infoBorder, chipLine, surfaceTint, onPrimary, scrim, outlineSoft, ColorKt.Color(0xFFFFFFFFL), ColorKt.Color(0xFF000000L), ColorKt.Color(0xFFFFFFFFL), null);
}
