/*
 * Returns the host activity's default ViewModel factory, read fresh on each call; requireActivity
 * throws if the fragment is detached.
 */
package com.velvoto.crucio.ui.ai_if.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProducer(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
