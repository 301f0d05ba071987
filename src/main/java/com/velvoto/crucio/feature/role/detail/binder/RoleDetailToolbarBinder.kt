package com.velvoto.crucio.feature.role.detail.binder

import com.velvoto.crucio.databinding.IncludeRoleDetailToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.ActionDispatcher
import unnamed.DimenUtils
import unnamed.RoleDetailToolbarCallback

class RoleDetailToolbarBinder(val callback: RoleDetailToolbarCallback): BaseBinder<IncludeRoleDetailToolbarBinding>() {
    /** The toolbar avatar's thumbnail size (ActionDispatcher3 5). */
    val iconSize = DimenUtils.dp(40)
    /** The distance the collapsed title slides in from (ViewBindingAction 12). */
    val iconPadding = DimenUtils.dp(8).toFloat()

    /**
     * Back, the role editor, light up and donate call RoleDetailToolbarClickListener (ActionDispatcher 15); iconSize
     * and iconPadding are not read in onBind.
     */
    override fun onBound() {
        binding?.let(ActionDispatcher(this, 15))
    }
}
