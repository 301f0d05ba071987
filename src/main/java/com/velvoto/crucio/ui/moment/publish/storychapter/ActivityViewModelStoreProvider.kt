/*
 * Returns the host activity's view model store on each call, so the stored view models share the
 * activity's lifetime.
 */
package com.velvoto.crucio.ui.moment.publish.storychapter

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
