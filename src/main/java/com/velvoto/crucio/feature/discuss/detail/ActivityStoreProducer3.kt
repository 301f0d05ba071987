/*
 * Gives the host activity's ViewModelStore, scoping any view model fetched through it to the
 * activity.
 */
package com.velvoto.crucio.feature.discuss.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer3(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
