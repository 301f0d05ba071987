/*
 * Reuses the toolbar visibility hook to toggle the maintenance view and, on every call,
 * re-attaches the retry button's click listener.
 */
package com.velvoto.crucio.feature.web

import androidx.core.view.isVisible
import unnamed.SwitchClickListener

class ServerMaintenanceWebViewFragment: WebView2Fragment() {
    override fun updateToolbar(currentVisibility: Boolean) {
        binding.maintenanceView.isVisible = currentVisibility
        binding.retryButton.setOnClickListener(SwitchClickListener(this, 20))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
