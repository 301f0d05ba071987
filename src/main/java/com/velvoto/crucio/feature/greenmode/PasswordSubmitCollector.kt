/*
 * Handles each String? value it receives for the activity by showing a loading dialog and then
 * starting the password update.
 */
package com.velvoto.crucio.feature.greenmode

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PasswordSubmitCollector(private val activity: GreenModePasswordActivity) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        LoadingDialogFragment.create().showDialog(activity.supportFragmentManager)
        // Launching here lets emit return at once instead of waiting for the update to finish.
        activity.lifecycleScope.launch {
            activity.collectPasswordUpdate(value)
        }
    }
}
