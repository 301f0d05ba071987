package com.velvoto.crucio.feature.home.binder

import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.databinding.IncludeHomeNavigationBarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.SwitchFunction12

class HomeNavigationBarBinder : BaseBinder<IncludeHomeNavigationBarBinding>() {
    /** The current decoration theme; one set while the bar is bound is applied to it (SwitchFunction12 case 25). */
    var theme: DecorationThemeManager.Theme? = null
        set(value) {
            field = value
            val bound = binding
            if (value != null && bound != null) SwitchFunction12(this, value, 25).invoke(bound)
        }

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
