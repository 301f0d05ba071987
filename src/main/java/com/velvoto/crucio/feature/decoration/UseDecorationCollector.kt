package com.velvoto.crucio.feature.decoration

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.DecorationThemeManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.DecorationUsingRemoteThemeBean

/**
 * The server now uses the theme: progress completes (downloads stop at 98), the theme is applied
 * locally, the dialog says so, and ApplyDecorationDismissTask closes it.
 */
internal class UseDecorationCollector(
    private val dialog: DecorationThemeChangeDialog,
    private val theme: DecorationUsingRemoteThemeBean
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        dialog.binding.progressView.setProgress(100)
        // Applied only after the server call succeeds, so a failed request keeps the current theme.
        DecorationThemeManager.applyTheme(theme)
        dialog.binding.textView.text = App.context.getString(R.string.decoration_change_success)
        dialog.viewLifecycleOwner.lifecycleScope.launch {
            ApplyDecorationDismissTask(dialog).invoke()
        }
    }
}
