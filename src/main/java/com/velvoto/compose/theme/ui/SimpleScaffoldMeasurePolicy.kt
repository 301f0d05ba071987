package com.velvoto.compose.theme.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * The measure policy of the simple scaffold's SubcomposeLayout (SimpleScaffoldLayout), given its four slots in the
 * order SimpleScaffoldLayout passes them, the order of SimpleScaffoldId: the background (the box-scoped slot the
 * scaffold's second parameter fills) behind everything at the full size, the top bar (the third parameter, where the
 * callers pass their title bars) at the top, the bottom bar (the fourth) at the bottom and the content (box-scoped) in
 * the height between them.
 */
class SimpleScaffoldMeasurePolicy(
    private val background: @Composable () -> Unit,
    private val topBar: @Composable () -> Unit,
    private val bottomBar: @Composable () -> Unit,
    private val content: @Composable () -> Unit,
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {

    override fun invoke(scope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult = with(scope) {
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        val loose = constraints.copy(minWidth = 0, minHeight = 0)

        val backgroundPlaceables = subcompose(SimpleScaffoldId.Background, background).map { it.measure(Constraints.fixed(width, height)) }
        val topPlaceables = subcompose(SimpleScaffoldId.TopBar, topBar).map { it.measure(loose) }
        val topHeight = topPlaceables.maxOfOrNull { it.height } ?: 0
        val bottomPlaceables = subcompose(SimpleScaffoldId.BottomBar, bottomBar).map { it.measure(loose) }
        val bottomHeight = bottomPlaceables.maxOfOrNull { it.height } ?: 0

        val contentHeight = (height - topHeight - bottomHeight).coerceAtLeast(0)
        val contentConstraints = Constraints(minWidth = width, maxWidth = width, minHeight = contentHeight, maxHeight = contentHeight)
        val contentPlaceables = subcompose(SimpleScaffoldId.Content, content).map { it.measure(contentConstraints) }

        layout(width, height) {
            backgroundPlaceables.forEach { it.place(0, 0) }
            contentPlaceables.forEach { it.place(0, topHeight) }
            topPlaceables.forEach { it.place(0, 0) }
            bottomPlaceables.forEach { it.place(0, height - bottomHeight) }
        }
    }
}
