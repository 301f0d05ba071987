package com.velvoto.crucio.feature.home.binder

import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.databinding.IncludeHomeNavigationBarBinding
import com.velvoto.crucio.feature.base.BaseBinder

class HomeNavigationBarBinder : BaseBinder<IncludeHomeNavigationBarBinding>() {
    var theme: DecorationThemeManager.Theme? = null

    /** The theme last applied to the bar (SwitchFunction12 case 25); the same uuid and version is not applied twice. */
    var currentTheme: DecorationThemeManager.Theme? = null

    override fun onBound() {
        val current = DecorationThemeManager.getCurrentTheme()
        // The theme is stored only while a binding exists; onUnbound resets it to null.
        binding?.let {
            this@HomeNavigationBarBinder.theme = current
        }
    }

    override fun onUnbound() {
        theme = null
    }
}
