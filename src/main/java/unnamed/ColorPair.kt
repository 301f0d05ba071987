package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The colours of one theme scheme (day or night), as PersonaScaffold.localThemeColors hands them to
 * the composition. The constructor takes packed colour values (what ColorKt.Color returns in Java),
 * so AppColorScheme can pass its positional values straight through.
 *
 * [background] and [backgroundColor] are packed longs in public fields, as Java callers read them
 * (`colors(composer).background`); Kotlin callers get the background as a Color from CurrentThemeColors.
 */
open class ColorPair(
    primary: Long,
    background: Long,
    onBackground: Long,
    surface: Long,
    onSurface: Long,
    overlay: Long,
) {
    val primary: Color = Color(primary.toULong())

    @JvmField val background: Long = background

    /** The same colour as [background], under the name some screens read. */
    @JvmField val backgroundColor: Long = background

    val surface: Color = Color(surface.toULong())

    val onSurface: Color = Color(onSurface.toULong())

    /** The colour of text and icons drawn on the background. */
    val textColor: Color = Color(onBackground.toULong())

    private val overlayBase: Color = Color(overlay.toULong())

    fun content(alpha: Float): Color = textColor.copy(alpha = alpha)

    fun contentColor(alpha: Float): Color = content(alpha)

    fun copyWithAlpha(alpha: Float): Color = content(alpha)

    fun textColorWithAlpha(alpha: Float): Color = content(alpha)

    /** A tint of the scheme's plain black (day) or white (night) for faint fills and borders. */
    fun overlay(alpha: Float): Color = overlayBase.copy(alpha = alpha)
}
