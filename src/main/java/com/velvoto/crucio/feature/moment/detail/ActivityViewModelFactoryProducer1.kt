/*
 * Returns the host activity's default view-model factory, looked up on each call, so the fragment
 * must be attached.
 */
package com.velvoto.crucio.feature.moment.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer1(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
