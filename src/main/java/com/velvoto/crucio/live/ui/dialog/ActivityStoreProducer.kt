/*
 * Supplies the hosting activity's view-model store, so the view models it holds are shared with
 * that activity.
 */
package com.velvoto.crucio.live.ui.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
