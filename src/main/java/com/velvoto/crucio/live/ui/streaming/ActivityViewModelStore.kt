/*
 * Returns the host activity's ViewModelStore on each invoke; requireActivity throws if the
 * fragment is not attached.
 */
package com.velvoto.crucio.live.ui.streaming

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStore(
    private val thisActivityViewModels: Fragment,
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore = thisActivityViewModels.requireActivity().viewModelStore
}
