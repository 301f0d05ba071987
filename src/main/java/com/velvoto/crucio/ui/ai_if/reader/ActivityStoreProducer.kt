/*
 * Returns the host activity's ViewModelStore, so ViewModels kept through it live at activity
 * scope.
 */
package com.velvoto.crucio.ui.ai_if.reader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityStoreProducer(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
