/*
 * Binds the toolbar include to a toolbar callback and owns a ProfileHeaderScrollCalculator; when
 * onBound runs, the current binding is handed to a ProfileCallbackDispatcher constructed with this
 * binder.
 */
package com.velvoto.crucio.feature.profile.user.binder

import com.velvoto.crucio.databinding.IncludeProfileToolbar2Binding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.ProfileCallbackDispatcher
import unnamed.ProfileHeaderScrollCalculator
import unnamed.ProfileToolbarCallback

class ProfileUserToolbarBinder(
    val toolbarListener: ProfileToolbarCallback
) : BaseBinder<IncludeProfileToolbar2Binding>() {
    val delegate = ProfileHeaderScrollCalculator()

    override fun onBound() {
        val action = ProfileCallbackDispatcher(this, 29.toByte())
        // Runs only while a view binding is attached
        binding?.let { action.invoke(it) }
    }
}
