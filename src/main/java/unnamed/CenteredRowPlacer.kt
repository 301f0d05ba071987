/*
 * Places three measured children in one row of the given container height. The left child sits at
 * x 0 and the right child ends at the maximum width. The center child is positioned with the
 * offsets from MiscHelpers.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

class CenteredRowPlacer(
    val leftPlaceable: Placeable,
    val containerHeight: Int,
    val rightPlaceable: Placeable,
    val constraints: Constraints,
    val centerPlaceable: Placeable
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(block: Placeable.PlacementScope) {
        with(block) {
            // Vertically centered by integer division, so a container of 48 with a 20-high child
            // puts it at y 14. placeRelative mirrors x in right-to-left layouts.
            leftPlaceable.placeRelative(
                0,
                (containerHeight - leftPlaceable.height) / 2
            )
            // x is maxWidth minus width, so 360 minus 40 gives 320.
            rightPlaceable.placeRelative(
                constraints.maxWidth - rightPlaceable.width,
                MiscHelpers.centerOffsetY(containerHeight, 2, rightPlaceable)
            )
            centerPlaceable.placeRelative(
                MiscHelpers.centerOffsetX(constraints.maxWidth, 2, centerPlaceable),
                MiscHelpers.centerOffsetY(containerHeight, 2, centerPlaceable)
            )
        }
    }
}
