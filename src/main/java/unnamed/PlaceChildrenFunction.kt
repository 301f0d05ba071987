/*
 * Placement lambda for four measured children in a row of the given width. The header is centered
 * at the top, and the title, subtitle and footer take x from MiscHelpers.centerOffsetX. The footer
 * sits with its bottom edge at footerY.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

class PlaceChildrenFunction(
    private val header: Placeable,
    private val width: Int,
    private val title: Placeable,
    private val subtitle: Placeable,
    private val subtitleY: Int,
    private val footer: Placeable,
    private val footerY: Int
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            header.place(
                x = (width - header.width) / 2,
                y = 0
            )
            title.place(
                x = MiscHelpers.centerOffsetX(width, 2, title),
                y = 0
            )
            subtitle.place(
                x = MiscHelpers.centerOffsetX(width, 2, subtitle),
                y = subtitleY
            )
            footer.place(
                x = MiscHelpers.centerOffsetX(width, 2, footer),
                y = footerY - footer.height
            )
        }
    }
}
