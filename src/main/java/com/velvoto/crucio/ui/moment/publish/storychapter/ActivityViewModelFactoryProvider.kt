/*
 * Returns the host activity's default view model factory on each call, for building
 * activity-scoped view models from a fragment.
 */
package com.velvoto.crucio.ui.moment.publish.storychapter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
