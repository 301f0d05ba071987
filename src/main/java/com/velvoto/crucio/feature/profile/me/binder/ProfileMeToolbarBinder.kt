package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.databinding.IncludeSelfToolbar2Binding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.ProfileHeaderScrollCalculator
import unnamed.ToolbarCallback3

class ProfileMeToolbarBinder(val toolbarCallback: ToolbarCallback3) : BaseBinder<IncludeSelfToolbar2Binding>() {
    /**
     * Created with the binder and kept across rebinds; onBound only wires the click.
     */
    val toolbarModel = ProfileHeaderScrollCalculator()

    override fun onBound() {
        binding?.apply {
            root.setOnClickListener { toolbarCallback.onToolbarClick() }
        }
    }
}
