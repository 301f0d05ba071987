package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * [BottomSheet] (the simple top bar) with a subtitle: the title and the subtitle are stacked and
 * centred in the title slot (the simple top bar's subtitle form, ComposeLambdaWrapper6 case 18).
 */
@Composable
fun BottomSheetWithSubtitle(
    title: @Composable () -> Unit,
    subtitle: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit,
    actions: @Composable () -> Unit
) {
    BottomSheet(
        title = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                title()
                subtitle()
            }
        },
        navigationIcon = navigationIcon,
        actions = actions
    )
}
