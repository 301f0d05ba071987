package com.velvoto.compose.theme.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

/**
 * The measure policy of the simple scaffold's SubcomposeLayout (SimpleScaffoldLayout): the top bar
 * at the top, the bottom bar at the bottom, the content in the height between them and the
 * floating action button at the bottom end, 16dp above the bottom bar.
 */
class SimpleScaffoldMeasurePolicy(
    private val topBar: @Composable () -> Unit,
    private val bottomBar: @Composable () -> Unit,
    private val floatingActionButton: @Composable () -> Unit,
    private val content: @Composable () -> Unit,
) : (SubcomposeMeasureScope, Constraints) -> MeasureResult {

    override fun invoke(scope: SubcomposeMeasureScope, constraints: Constraints): MeasureResult = with(scope) {
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        val loose = constraints.copy(minWidth = 0, minHeight = 0)

        val topPlaceables = subcompose(SimpleScaffoldId.TopBar, topBar).map { it.measure(loose) }
        val topHeight = topPlaceables.maxOfOrNull { it.height } ?: 0
        val bottomPlaceables = subcompose(SimpleScaffoldId.BottomBar, bottomBar).map { it.measure(loose) }
        val bottomHeight = bottomPlaceables.maxOfOrNull { it.height } ?: 0
        val fabPlaceables = subcompose(FloatingActionButtonSlot, floatingActionButton).map { it.measure(loose) }

        val contentHeight = (height - topHeight - bottomHeight).coerceAtLeast(0)
        val contentConstraints = Constraints(minWidth = width, maxWidth = width, minHeight = contentHeight, maxHeight = contentHeight)
        val contentPlaceables = subcompose(SimpleScaffoldId.Content, content).map { it.measure(contentConstraints) }
        val fabMargin = 16.dp.roundToPx()

        layout(width, height) {
            contentPlaceables.forEach { it.place(0, topHeight) }
            topPlaceables.forEach { it.place(0, 0) }
            bottomPlaceables.forEach { it.place(0, height - bottomHeight) }
            fabPlaceables.forEach { it.place(width - it.width - fabMargin, height - bottomHeight - it.height - fabMargin) }
        }
    }

    private object FloatingActionButtonSlot
}
