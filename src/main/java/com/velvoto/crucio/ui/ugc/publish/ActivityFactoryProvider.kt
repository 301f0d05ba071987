/*
 * Gives a fragment-side ViewModel lookup the host activity's default ViewModel factory.
 */
package com.velvoto.crucio.ui.ugc.publish

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Activity factory provider（不使用 Lambda）
internal class ActivityFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read on every call, so this throws while the fragment is detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
