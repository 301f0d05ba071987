/*
 * Supplies the host activity's default ViewModelProvider.Factory, read on each call rather than at
 * construction.
 */
package com.velvoto.crucio.ui.moment.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider3(private val `$this_activityViewModels`: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws if the fragment is detached.
        return `$this_activityViewModels`.requireActivity().defaultViewModelProviderFactory
    }
}
