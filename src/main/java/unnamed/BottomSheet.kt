package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import com.velvoto.compose.theme.ui.SimpleTopbarID

/**
 * The simple top bar: the navigation slot at the start, the title centred and the actions at the
 * end (the slots tagged with [SimpleTopbarID]), below the status bar and drawn over the content.
 */
@Composable
fun BottomSheet(
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp)
            .padding(horizontal = 12.dp)
    ) {
        Box(modifier = Modifier.layoutId(SimpleTopbarID.Navigation).align(Alignment.CenterStart)) { navigationIcon() }
        Box(modifier = Modifier.layoutId(SimpleTopbarID.Title).align(Alignment.Center)) { title() }
        Row(
            modifier = Modifier.layoutId(SimpleTopbarID.Actions).align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically
        ) { actions() }
    }
}
