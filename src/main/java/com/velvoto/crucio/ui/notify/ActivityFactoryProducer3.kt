/*
 * Returns the host activity's default ViewModel factory each time it is called; requireActivity
 * throws when the fragment has no activity.
 */
package com.velvoto.crucio.ui.notify

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProducer3(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
