/*
 * Supplies the host activity's view-model store, so fragments share view models through it.
 */
package com.velvoto.crucio.feature.ugc.publish

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStore1(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    /**
     * Throws if the fragment is detached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
