/*
 * Supplies the host activity's default view-model factory, so view models are created with
 * activity scope.
 */
package com.velvoto.crucio.feature.ugc.publish

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactory3(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    /**
     * Read afresh on each invoke and needs an attached fragment.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
