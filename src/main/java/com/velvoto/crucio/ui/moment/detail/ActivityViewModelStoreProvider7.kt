/*
 * Hands out the host activity's ViewModelStore, so view models kept in it are shared at activity
 * scope.
 */
package com.velvoto.crucio.ui.moment.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider7(private val `$this_activityViewModels`: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws when the fragment is detached.
        return `$this_activityViewModels`.requireActivity().viewModelStore
    }
}
