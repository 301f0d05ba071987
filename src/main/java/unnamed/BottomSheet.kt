package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import com.velvoto.compose.theme.ui.SimpleTopbarID

/**
 * The simple top bar: the navigation slot at the start, the title centred and the actions at the
 * end (the slots tagged with [SimpleTopbarID]), below the status bar and drawn over the content,
 * in the theme's text colour.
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
        // align stays outside layoutId: the outermost parent data wins, and layoutId's drops the alignment.
        CompositionLocalProvider(LocalContentColor provides ThemeColors2.current.textPrimary(alpha = 1f)) {
            Box(modifier = Modifier.align(Alignment.CenterStart).layoutId(SimpleTopbarID.Navigation)) { navigationIcon() }
            Box(modifier = Modifier.align(Alignment.Center).layoutId(SimpleTopbarID.Title)) { title() }
            Row(
                modifier = Modifier.align(Alignment.CenterEnd).layoutId(SimpleTopbarID.Actions),
                verticalAlignment = Alignment.CenterVertically
            ) { actions() }
        }
    }
}
