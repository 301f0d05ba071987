@file:JvmName("SimpleScaffoldFrameKt")

package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A plain screen frame: [background] behind everything, then [topBar] at the top, [bottomBar]
 * at the bottom and [contents] in the space between (the slots SimpleScaffoldId names). Slots left
 * out draw nothing.
 */
@Composable
fun SimpleScaffold(
    modifier: Modifier = Modifier,
    background: @Composable () -> Unit = {},
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    contents: @Composable () -> Unit,
) {
    Box(modifier = modifier.fillMaxSize()) {
        background()
        Column(modifier = Modifier.fillMaxSize()) {
            topBar()
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                contents()
            }
            bottomBar()
        }
    }
}
