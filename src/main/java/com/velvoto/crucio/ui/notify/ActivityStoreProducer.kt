/*
 * Returns the host activity's ViewModelStore, so ViewModels kept there are shared at activity
 * scope rather than fragment scope.
 */
package com.velvoto.crucio.ui.notify

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
