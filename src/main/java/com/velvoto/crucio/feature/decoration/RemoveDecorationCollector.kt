package com.velvoto.crucio.feature.decoration

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.DecorationThemeManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The server has dropped the app theme: the local theme goes back to the default, the dialog says
 * so, and RemoveDecorationDismissTask closes it.
 */
internal class RemoveDecorationCollector(private val dialog: DecorationThemeChangeDialog) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The local theme is reset only after the server confirms the removal.
        DecorationThemeManager.refreshCurrentTheme()
        dialog.binding.textView.text = App.context.getString(R.string.decoration_change_success)
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            RemoveDecorationDismissTask(dialog).invoke()
        }
    }
}
