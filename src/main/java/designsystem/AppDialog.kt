package designsystem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.velvoto.compose.theme.core.AppAlertDialog

/**
 * The app's alert dialog in the title / text / confirm / dismiss form: drawn by [AppAlertDialog],
 * with the dismiss and confirm buttons side by side in its actions row (confirm at the end).
 */
@Composable
fun AppDialog(
    onDismissRequest: () -> Unit,
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable () -> Unit,
    properties: DialogProperties = DialogProperties()
) {
    AppAlertDialog(
        onDismissRequest = onDismissRequest,
        icon = null,
        title = title,
        content = text,
        actions = {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                dismissButton()
                confirmButton()
            }
        },
        properties = properties
    )
}
