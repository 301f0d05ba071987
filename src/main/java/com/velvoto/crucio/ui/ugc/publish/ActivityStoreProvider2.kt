/*
 * Returns the host activity's ViewModelStore, so the ViewModels a fragment obtains through it are
 * scoped to the activity.
 */
package com.velvoto.crucio.ui.ugc.publish

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Activity store provider（不使用 Lambda）
internal class ActivityStoreProvider2(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
