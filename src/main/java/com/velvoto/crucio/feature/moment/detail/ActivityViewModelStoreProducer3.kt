/*
 * Gives the host activity's view-model store, read through requireActivity whenever invoked.
 */
package com.velvoto.crucio.feature.moment.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer3(
    private val fragment: Fragment
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
