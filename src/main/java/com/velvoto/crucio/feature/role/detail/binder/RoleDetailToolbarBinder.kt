package com.velvoto.crucio.feature.role.detail.binder

import com.velvoto.crucio.databinding.IncludeRoleDetailToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.RoleDetailToolbarCallback

class RoleDetailToolbarBinder(val callback: RoleDetailToolbarCallback): BaseBinder<IncludeRoleDetailToolbarBinding>() {
    /** The toolbar avatar's thumbnail size (ActionDispatcher3 5). */
    val iconSize = DimenUtils.dp(40)
    /** The distance the collapsed title slides in from (ViewBindingAction 12). */
    val iconPadding = DimenUtils.dp(8).toFloat()

    /**
     * Only the back button is wired here; iconSize and iconPadding are not read in onBind.
     */
    override fun onBound() {
        binding?.apply {
            closeView.setOnClickListener {
                callback.finishFragment()
            }
        }
    }
}
