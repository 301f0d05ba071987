/*
 * Lazily supplies the host activity's default ViewModel factory for building view models.
 */
package com.velvoto.crucio.ui.story.dialogcomment.page

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider12(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Read on each invoke; requireActivity throws if the fragment is unattached.
        val factory = fragment.requireActivity().defaultViewModelProviderFactory
        return factory
    }
}
