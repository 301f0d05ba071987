/*
 * Returns the host activity's default view model factory, read again on every invoke through
 * requireActivity, which throws while the fragment is detached.
 */
package com.velvoto.crucio.live.ui.streaming

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityViewModelFactory(
    private val thisActivityViewModels: Fragment,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
}
