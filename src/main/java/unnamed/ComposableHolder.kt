package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * The playground list's fixed item contents (ComposeCallback 10 builds the list from them: the
 * first item, the switch row, ten repeated rows, the last item). They capture nothing, so one
 * instance of each serves every composition.
 */
object ComposableHolder {
    /** The playground's button row, as PlaygroundComposeContent's first item. */
    val firstItem: @Composable LazyItemScope.() -> Unit = {
        var clicked by remember { mutableStateOf(false) }
        Row {
            Button(onClick = { clicked = !clicked }) {
                Text(text = "点我")
            }
        }
    }

    /** One numbered row per index. */
    val repeatedItem: @Composable LazyItemScope.(Int) -> Unit = { index ->
        Text(text = "Item ${index + 1}")
    }

    /** Closes the list. */
    val lastItem: @Composable LazyItemScope.() -> Unit = {
        Text(text = "End")
    }
}
